/*
 * Holds one options text, possibly null, as an immutable value made only through create; equals,
 * hashCode and toString all go by that text.
 */
package com.ralnoro.launcher.client;

import java.util.Objects;
import java.util.Optional;

/**
 * The options handed to the grid with each job, stored as the text itself.
 */
class GridJobOptions
{
  private final String options;

  private GridJobOptions(String options)
  {
    this.options = options;
  }

  static GridJobOptions create(String options)
  {
    return new GridJobOptions(options);
  }

  /**
   * Never returns null; a null text given to create gives an empty Optional.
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
    // Only another GridJobOptions can be equal, so a GridInitOptions with the same text is not.
    final GridJobOptions that = (GridJobOptions)o;
    return Objects.equals(this.options, that.options);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(this.options);
  }

  @Override
  public String toString()
  {
    return "GridJobOptions{" +
      "options='" + this.options + '\'' +
      '}';
  }
}
