/*
 * Holds the server host name as an immutable value made through create; equality, hashing and
 * printing go by the name.
 */
package com.ralnoro.launcher.client;

import java.util.Objects;

/**
 * The grid server's host name, kept as given.
 */
class Host
{
  private final String name;

  private Host(String name)
  {
    this.name = name;
  }

  static Host create(String name)
  {
    return new Host(name);
  }

  /**
   * Unlike the grid text wrappers, the name comes back bare, so a null name given to create is
   * returned as null.
   */
  String getName()
  {
    return this.name;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final Host host = (Host)o;
    return Objects.equals(this.name, host.name);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(this.name);
  }

  @Override
  public String toString()
  {
    return "Host{" +
      "name='" + this.name + '\'' +
      '}';
  }
}
