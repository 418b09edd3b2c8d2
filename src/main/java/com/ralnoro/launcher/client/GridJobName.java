/*
 * Holds one job-name text, possibly null, as an immutable value made through create; equality,
 * hashing and printing go by that text.
 */
package com.ralnoro.launcher.client;

import java.util.Objects;
import java.util.Optional;

/**
 * The name the job is submitted under, stored as the text itself.
 */
class GridJobName
{
  private final String jobName;

  private GridJobName(String jobName)
  {
    this.jobName = jobName;
  }

  static GridJobName create(String jobName)
  {
    return new GridJobName(jobName);
  }

  /**
   * A null name from create comes back as an empty Optional.
   */
  Optional<String> getJobName()
  {
    return Optional.ofNullable(this.jobName);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // The getClass check lets an instance equal only another GridJobName, never a different text
    // wrapper such as GridJobOptions holding the same text.
    final GridJobName that = (GridJobName)o;
    return Objects.equals(this.jobName, that.jobName);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(this.jobName);
  }

  @Override
  public String toString()
  {
    return "GridJobName{" +
      "jobName='" + this.jobName + '\'' +
      '}';
  }
}
