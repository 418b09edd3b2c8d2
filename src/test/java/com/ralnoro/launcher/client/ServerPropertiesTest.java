/*
 * Builds the same complete SLURM setting two ways, through the fluent builder in full() and as the
 * key map in fullMap(), and checks that the two agree in both directions. Other tests cover the
 * empty setting, builder reuse, which map input fromMap refuses or ignores, which keys toMap
 * writes, and how count, all, equality and toString behave. The helpers return fresh objects on
 * each call, so a test may change what it gets without affecting another test.
 */
package com.ralnoro.launcher.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import org.junit.Test;

public class ServerPropertiesTest
{
  /**
   * Each call starts a new builder, so a test can add a change such as restartable(false) without
   * touching another copy; grid returns the GridBuilder that the remaining setters chain on.
   */
  private static ServerProperties.GridBuilder full()
  {
    return ServerProperties.builder()
      .grid(GridProvider.SLURM)
        .serverHost(Host.create("head1"))
        .serverPort(Port.create("8561"))
        .initOptions(GridInitOptions.create("-i"))
        .jobOptions(GridJobOptions.create("-j"))
        .jobName(GridJobName.create("nightly"))
        .resources(GridResources.create("mem=4G"))
        .armCorrelator(GridArmCorrelator.create("arm7"))
        .hostList(GridHostList.create("n1,n2"))
        .batchJob(true)
        .restartable(true);
  }

  /**
   * Holds the key text for every setting full() makes, eleven keys in all, with the provider in
   * its lower-case canonical form and both flags as "true".
   */
  private static Map<String, String> fullMap()
  {
    Map<String, String> map = new HashMap<>();
    map.put("grid.init.provider", "slurm");
    map.put("grid.init.serverHost", "head1");
    map.put("grid.init.serverPort", "8561");
    map.put("grid.init.options", "-i");
    map.put("grid.job.options", "-j");
    map.put("grid.job.jobName", "nightly");
    map.put("grid.job.resources", "mem=4G");
    map.put("grid.job.armCorrelator", "arm7");
    map.put("grid.job.hostList", "n1,n2");
    map.put("grid.job.batchJob", "true");
    map.put("grid.job.restartable", "true");
    return map;
  }

  /**
   * Passes only when fromMap throws IllegalArgumentException; fail throws an AssertionError, which
   * this catch does not take, so an accepted map fails the test.
   */
  private static void assertRefused(Map<String, String> map)
  {
    try
    {
      ServerProperties.fromMap(map);
      fail("expected IllegalArgumentException for " + map);
    }
    catch (IllegalArgumentException expected)
    {
    }
  }

  @Test
  public void createHoldsNoSettings()
  {
    ServerProperties properties = ServerProperties.create();
    assertEquals(Optional.empty(), properties.getGridProvider());
    assertTrue(properties.toMap().isEmpty());
    // count returns an Integer, so the expected value is boxed to compare the two as objects.
    assertEquals(Integer.valueOf(0), properties.count());
    assertFalse(properties.isGridBatchJob());
    assertFalse(properties.isGridRestartable());
    assertFalse(properties.all().iterator().hasNext());
  }

  @Test
  public void builderSettingsComeBackThroughGetters()
  {
    ServerProperties properties = full().build();
    assertEquals(GridProvider.SLURM, properties.getGridProvider().get());
    assertEquals("head1", properties.getGridServerHost().get().getName());
    assertEquals("8561", properties.getGridServerPort().get().getPortString());
    assertEquals("-i", properties.getGridInitOptions().get().getOptions().get());
    assertEquals("-j", properties.getGridJobOptions().get().getOptions().get());
    assertEquals("nightly", properties.getGridJobName().get().getJobName().get());
    assertEquals("mem=4G", properties.getGridResources().get().getResources().get());
    assertEquals("arm7", properties.getGridArmCorrelator().get().getArmCorrelator().get());
    assertEquals("n1,n2", properties.getGridHostList().get().getHostList().get());
    assertTrue(properties.isGridBatchJob());
    assertTrue(properties.isGridRestartable());
  }

  @Test
  public void builderBuildsNewInstancesThatLaterFlagsLeaveAlone()
  {
    ServerProperties.GridBuilder builder = ServerProperties.builder().grid(GridProvider.PBS);
    ServerProperties first = builder.build();
    // Two builds from one unchanged builder must give equal settings.
    assertEquals(first, builder.build());

    // first keeps false flags while the builder now holds true ones, so what build returns must
    // not follow later builder changes.
    builder.batchJob(true).restartable(true);
    assertFalse(first.isGridBatchJob());
    assertFalse(first.isGridRestartable());
    assertTrue(builder.build().isGridBatchJob());
  }

  @Test
  public void fromMapReadsEachSetting()
  {
    // Needs each of the eleven keys in fullMap to land in the same setting that full() makes.
    assertEquals(full().build(), ServerProperties.fromMap(fullMap()));
  }

  @Test
  public void fromMapWithoutProviderIgnoresOtherKeys()
  {
    Map<String, String> map = fullMap();
    // Without the provider key, fromMap is expected to drop the ten remaining keys and give the
    // same result as create().
    map.remove("grid.init.provider");
    assertEquals(ServerProperties.create(), ServerProperties.fromMap(map));
  }

  @Test
  public void fromMapReadsFlagTextAndProviderInAnyCase()
  {
    Map<String, String> map = new HashMap<>();
    // Upper-case "LSF" still names LSF and "TRUE" still counts as true, while "yes" is not read as
    // true, so restartable stays false.
    map.put("grid.init.provider", "LSF");
    map.put("grid.job.batchJob", "TRUE");
    map.put("grid.job.restartable", "yes");
    ServerProperties properties = ServerProperties.fromMap(map);
    assertEquals(GridProvider.LSF, properties.getGridProvider().get());
    assertTrue(properties.isGridBatchJob());
    assertFalse(properties.isGridRestartable());
  }

  @Test
  public void fromMapRefusesUnknownProviderAndBadPorts()
  {
    Map<String, String> map = new HashMap<>();
    // condor names no GridProvider, so fromMap must refuse it.
    map.put("grid.init.provider", "condor");
    assertRefused(map);

    map.put("grid.init.provider", "sge");
    // With a known provider, "http" is not a number and 70000 is above 65535; Port.create throws
    // for both, NumberFormatException being an IllegalArgumentException.
    for (String port : new String[] {"http", "70000"})
    {
      map.put("grid.init.serverPort", port);
      assertRefused(map);
    }
  }

  @Test
  public void toMapWritesCanonicalProviderAndOnlyTrueFlags()
  {
    // Comparing with fullMap fixes the exact key names toMap writes and the lower-case provider
    // text "slurm".
    assertEquals(fullMap(), full().build().toMap());

    Map<String, String> map = ServerProperties.builder()
      .grid(GridProvider.SGE)
        .batchJob(false)
        .restartable(false)
        .build()
        .toMap();
    assertEquals("sge", map.get("grid.init.provider"));
    // With both flags false no flag key is written, so the provider is the only entry.
    assertEquals(1, map.size());
  }

  @Test
  public void toMapReadsBackToEqualSettings()
  {
    // The second case has both flags false, which toMap leaves out; reading back must still give
    // false, the value a flag keeps when its key is absent.
    for (ServerProperties properties : new ServerProperties[] {
      full().build(),
      full().batchJob(false).restartable(false).build()})
    {
      ServerProperties read = ServerProperties.fromMap(properties.toMap());
      assertEquals(properties, read);
      // Equal settings must also hash alike, so they behave the same as HashMap keys.
      assertEquals(properties.hashCode(), read.hashCode());
    }
  }

  @Test
  public void countAndAllListTheWrittenKeys()
  {
    ServerProperties properties = full().restartable(false).build();
    // full() writes eleven keys; with restartable false that key is left out, giving 10.
    assertEquals(Integer.valueOf(10), properties.count());

    Map<String, String> listed = new HashMap<>();
    for (ServerProperties.Property property : properties.all())
    {
      listed.put(property.name(), property.value());
    }
    // all must list exactly the pairs toMap writes; gathering them into a HashMap leaves their
    // order unchecked, and a repeated name would overwrite rather than show.
    assertEquals(properties.toMap(), listed);
  }

  @Test
  public void propertiesWithOneNameAreEqual()
  {
    Map<String, String> one = new HashMap<>();
    one.put("grid.init.provider", "lsf");
    Map<String, String> other = new HashMap<>();
    other.put("grid.init.provider", "pbs");
    ServerProperties.Property lsf = ServerProperties.fromMap(one).all().iterator().next();
    ServerProperties.Property pbs = ServerProperties.fromMap(other).all().iterator().next();
    // The two single properties differ only in value, lsf against pbs, yet are expected equal with
    // equal hashes, so Property equality goes by name alone.
    assertEquals(lsf, pbs);
    assertEquals(lsf.hashCode(), pbs.hashCode());
  }

  @Test
  public void settingsCompareAndPrintByValue()
  {
    ServerProperties properties = full().build();
    // Changing only the port, from 8561 to 8562, or only one flag is enough to make the settings
    // unequal.
    assertNotEquals(properties, full().serverPort(Port.create("8562")).build());
    assertNotEquals(properties, full().restartable(false).build());
    // Fixes the field order and shows the provider by its enum name SLURM, not the canonical slurm
    // that toMap writes, with each value class printing itself nested.
    assertEquals(
      "ServerProperties{gridProvider=SLURM, gridServerHost=Host{name='head1'}, gridServerPort=Port{port=8561}"
        + ", gridInitOptions=GridInitOptions{options='-i'}, gridJobOptions=GridJobOptions{options='-j'}"
        + ", gridJobName=GridJobName{jobName='nightly'}, gridResources=GridResources{resources='mem=4G'}"
        + ", gridArmCorrelator=GridArmCorrelator{armCorrelator='arm7'}, gridHostList=GridHostList{hostList='n1,n2'}"
        + ", gridFlags=GridFlags{batchJob=true, restartable=true}}",
      properties.toString());
  }
}
