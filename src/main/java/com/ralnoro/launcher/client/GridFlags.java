package com.ralnoro.launcher.client;

import java.util.Objects;

/**
 * Immutable pair of the batch-job and restartable flags. Both are FALSE unless set to a value.
 */
class GridFlags
{
  private final Boolean batchJob;
  private final Boolean restartable;

  private GridFlags(Builder builder)
  {
    this.batchJob = builder.batchJob;
    this.restartable = builder.restartable;
  }

  static Builder builder()
  {
    return new Builder();
  }

  Boolean isBatchJob()
  {
    return this.batchJob;
  }

  Boolean isRestartable()
  {
    return this.restartable;
  }

  @Override
  public String toString()
  {
    return "GridFlags{" +
      "batchJob=" + this.batchJob +
      ", restartable=" + this.restartable +
      '}';
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final GridFlags that = (GridFlags)o;
    return Objects.equals(this.batchJob, that.batchJob) &&
      Objects.equals(this.restartable, that.restartable);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(this.batchJob, this.restartable);
  }

  /**
   * A null flag, as fromMap hands in for an absent key, leaves the flag as it is.
   */
  static class Builder
  {
    private Boolean batchJob = Boolean.FALSE;
    private Boolean restartable = Boolean.FALSE;

    private Builder()
    {
    }

    Builder batchJob(Boolean batchJob)
    {
      if (batchJob != null)
      {
        this.batchJob = batchJob;
      }
      return this;
    }

    Builder restartable(Boolean restartable)
    {
      if (restartable != null)
      {
        this.restartable = restartable;
      }
      return this;
    }

    /**
     * Each call returns a new instance, which later calls on this builder leave as it is.
     */
    GridFlags build()
    {
      return new GridFlags(this);
    }
  }
}
