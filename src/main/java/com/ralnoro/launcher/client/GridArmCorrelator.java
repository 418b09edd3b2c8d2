/*
 * Holds one ARM correlator text, which may be null, as an immutable value; create is the only way
 * to make one, and equality, hashing and printing all go by that text.
 */
package com.ralnoro.launcher.client;

import java.util.Objects;
import java.util.Optional;

/**
 * The ARM correlator passed on with the job, stored as the text itself.
 */
class GridArmCorrelator
{
  private final String armCorrelator;

  private GridArmCorrelator(String armCorrelator)
  {
    this.armCorrelator = armCorrelator;
  }

  static GridArmCorrelator create(String armCorrelator)
  {
    return new GridArmCorrelator(armCorrelator);
  }

  /**
   * create accepts null, so this returns an empty Optional rather than null.
   */
  Optional<String> getArmCorrelator()
  {
    return Optional.ofNullable(this.armCorrelator);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final GridArmCorrelator that = (GridArmCorrelator)o;
    // Objects.equals treats two null texts as equal.
    return Objects.equals(this.armCorrelator, that.armCorrelator);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(this.armCorrelator);
  }

  @Override
  public String toString()
  {
    return "GridArmCorrelator{" +
      "armCorrelator='" + this.armCorrelator + '\'' +
      '}';
  }
}
