/*
 * Holds one host-list text, possibly null, as an immutable value made only through create;
 * equality, hashing and printing all go by that text.
 */
package com.ralnoro.launcher.client;

import java.util.Objects;
import java.util.Optional;

/**
 * The hosts the job may run on, stored as the text itself.
 */
class GridHostList
{
  private final String hostList;

  private GridHostList(String hostList)
  {
    this.hostList = hostList;
  }

  static GridHostList create(String hostList)
  {
    return new GridHostList(hostList);
  }

  /**
   * A null text given to create comes back as an empty Optional.
   */
  Optional<String> getHostList()
  {
    return Optional.ofNullable(this.hostList);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final GridHostList that = (GridHostList)o;
    return Objects.equals(this.hostList, that.hostList);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(this.hostList);
  }

  @Override
  public String toString()
  {
    // The text is quoted as is, with no escaping, so a null text prints as hostList='null'.
    return "GridHostList{" +
      "hostList='" + this.hostList + '\'' +
      '}';
  }
}
