/*
 * Holds one resources text, possibly null, as an immutable value made only through create;
 * equality, hashing and printing all go by that text.
 */
package com.ralnoro.launcher.client;

import java.util.Objects;
import java.util.Optional;

/**
 * The resources the job asks the grid for, stored as the text itself.
 */
class GridResources
{
  private final String resources;

  private GridResources(String resources)
  {
    this.resources = resources;
  }

  static GridResources create(String resources)
  {
    return new GridResources(resources);
  }

  /**
   * A null text given to create comes back as an empty Optional, not null.
   */
  Optional<String> getResources()
  {
    return Optional.ofNullable(this.resources);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final GridResources that = (GridResources)o;
    return Objects.equals(this.resources, that.resources);
  }

  @Override
  public int hashCode()
  {
    // Hashes only the text, as equals compares only the text, so equal instances hash alike.
    return Objects.hash(this.resources);
  }

  @Override
  public String toString()
  {
    return "GridResources{" +
      "resources='" + this.resources + '\'' +
      '}';
  }
}
