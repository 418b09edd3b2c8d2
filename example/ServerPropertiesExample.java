/*
 * Turns command-line arguments of the form key=value into a map, builds ServerProperties from it
 * with fromMap, and prints the result, both grid flags, the count and each listed property, then
 * whether reading toMap back gives equal settings.
 */
package com.ralnoro.launcher.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads key=value arguments as a stored map and prints the grid settings they give.
 */
class ServerPropertiesExample
{
  public static void main(String[] args)
  {
    Map<String, String> map = new HashMap<>();
    for (String arg : args)
    {
      // Splits at the first '=', so the value may itself hold '=': grid.job.resources=mem=4G gives
      // key grid.job.resources and value mem=4G.
      int equals = arg.indexOf('=');
      if (equals < 0)
      {
        throw new IllegalArgumentException("Expected key=value: " + arg);
      }
      // A repeated key keeps only its last value.
      map.put(arg.substring(0, equals), arg.substring(equals + 1));
    }

    ServerProperties properties = ServerProperties.fromMap(map);
    System.out.println(properties);
    System.out.println("batch job: " + properties.isGridBatchJob());
    System.out.println("restartable: " + properties.isGridRestartable());
    System.out.println("count: " + properties.count());
    for (ServerProperties.Property property : properties.all())
    {
      System.out.println(property.name() + " = " + property.value());
    }
    System.out.println("round trip equal: " + ServerProperties.fromMap(properties.toMap()).equals(properties));
  }
}
