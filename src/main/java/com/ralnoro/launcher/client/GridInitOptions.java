/*
 * Holds one options text, possibly null, as an immutable value; create is the only way in, and
 * equals, hashCode and toString all compare or print that text.
 */
package com.ralnoro.launcher.client;

import java.util.Objects;
import java.util.Optional;

/**
 * The options handed to the grid when it is initialised, stored as the text itself.
 */
class GridInitOptions
{
  private final String options;

  private GridInitOptions(String options)
  {
    this.options = options;
  }

  static GridInitOptions create(String options)
  {
    return new GridInitOptions(options);
  }

  /**
   * Never returns null: a null text given to create gives an empty Optional.
   */
  Optional<String> getOptions()
  {
    return Optional.ofNullable(this.options);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final GridInitOptions that = (GridInitOptions)o;
    return Objects.equals(this.options, that.options);
  }

  @Override
  public int hashCode()
  {
    // Hashes only the text, matching equals, so equal instances hash alike.
    return Objects.hash(this.options);
  }

  @Override
  public String toString()
  {
    return "GridInitOptions{" +
      "options='" + this.options + '\'' +
      '}';
  }
}
