package com.ralnoro.launcher.client;

/**
 * The grid workload managers that the launcher submits to. One instance per provider, so
 * ServerProperties may compare providers by reference.
 */
enum GridProvider
{
  LSF("lsf"),
  SGE("sge"),
  PBS("pbs"),
  SLURM("slurm");

  private final String canonicalName;

  GridProvider(String canonicalName)
  {
    this.canonicalName = canonicalName;
  }

  /**
   * Reads the form that getCanonicalName gives, in any letter case.
   */
  static GridProvider fromString(String name)
  {
    for (GridProvider gridProvider : GridProvider.values())
    {
      if (gridProvider.canonicalName.equalsIgnoreCase(name))
      {
        return gridProvider;
      }
    }
    throw new IllegalArgumentException("Unknown grid provider: " + name);
  }

  String getCanonicalName()
  {
    return this.canonicalName;
  }
}
