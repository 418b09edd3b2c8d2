/*
 * Holds a set of optional grid settings: a provider, a server host and port, init and job options,
 * a job name, resources, an arm correlator, a host list, and two boolean flags. They convert to
 * and from a flat string map keyed by the "grid.*" constants. fromMap parses string values into
 * the value types and feeds them through the GridBuilder chain, and toMap writes each present
 * value back under the same key. The plain Builder can only produce an instance with every field
 * null; reaching GridBuilder requires a provider, which is why fromMap ignores every other key
 * when the provider key is absent. Instances are immutable once built, and both flag getters fall
 * back to FALSE when no flags object exists.
 */
package com.ralnoro.launcher.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

class ServerProperties
{
  /**
   * Map keys shared by fromMap and toMap, so a value written by toMap is read back under the same
   * key by fromMap; renaming one changes the external map format in both directions.
   */
  private static final String GRID_PROVIDER = "grid.init.provider";
  private static final String GRID_SERVER_HOST = "grid.init.serverHost";
  private static final String GRID_SERVER_PORT = "grid.init.serverPort";
  private static final String GRID_INIT_OPTIONS = "grid.init.options";
  private static final String GRID_JOB_OPTIONS = "grid.job.options";
  private static final String GRID_JOB_NAME = "grid.job.jobName";
  private static final String GRID_RESOURCES = "grid.job.resources";
  private static final String GRID_ARM_CORRELATOR = "grid.job.armCorrelator";
  private static final String GRID_HOST_LIST = "grid.job.hostList";
  private static final String GRID_BATCH_JOB = "grid.job.batchJob";
  private static final String GRID_RESTARTABLE = "grid.job.restartable";

  /**
   * Each field may be null; the getters wrap them in Optional, and toMap skips a null field
   * entirely rather than writing a key.
   */
  private final GridProvider gridProvider;
  private final Host gridServerHost;
  private final Port gridServerPort;
  private final GridInitOptions gridInitOptions;
  private final GridJobOptions gridJobOptions;
  private final GridJobName gridJobName;
  private final GridResources gridResources;
  private final GridArmCorrelator gridArmCorrelator;
  private final GridHostList gridHostList;
  /**
   * Bundles the batch-job and restartable flags; it is null only for instances made through the
   * plain Builder.
   */
  private final GridFlags gridFlags;

  /**
   * Used by Builder.build(), which carries no data, so every field, gridFlags included, is left
   * null and the instance is empty: getters return empty, flag checks return FALSE, toMap returns
   * an empty map and count() returns 0.
   */
  private ServerProperties(Builder builder)
  {
    this.gridProvider = null;
    this.gridServerHost = null;
    this.gridServerPort = null;
    this.gridInitOptions = null;
    this.gridJobOptions = null;
    this.gridJobName = null;
    this.gridResources = null;
    this.gridArmCorrelator = null;
    this.gridHostList = null;
    this.gridFlags = null;
  }

  private ServerProperties(GridBuilder builder)
  {
    this.gridProvider = builder.gridProvider;
    this.gridServerHost = builder.gridServerHost;
    this.gridServerPort = builder.gridServerPort;
    this.gridInitOptions = builder.gridInitOptions;
    this.gridJobOptions = builder.gridJobOptions;
    this.gridJobName = builder.gridJobName;
    this.gridResources = builder.gridResources;
    this.gridArmCorrelator = builder.gridArmCorrelator;
    this.gridHostList = builder.gridHostList;
    // The flags object is built at this point, so each build() call on the same GridBuilder takes
    // a fresh snapshot of the flag values set so far.
    this.gridFlags = builder.gridFlagsBuilder.build();
  }

  /**
   * Shorthand for an empty instance, the same result as fromMap on a map without the provider key.
   */
  static ServerProperties create()
  {
    return ServerProperties
      .builder()
      .build();
  }

  static Builder builder()
  {
    return new Builder();
  }

  /**
   * Without a provider entry the result is the empty instance, even if other grid keys are
   * present. With one, each absent key yields null, which is passed to the matching GridBuilder
   * setter. For example, {grid.init.provider: p, grid.job.batchJob: "TRUE"} gives a provider and a
   * batch-job flag of true, while every other field stays null.
   */
  static ServerProperties fromMap(Map<String, String> map)
  {
    Builder builder = ServerProperties.builder();

    // must have at least the GRID_PROVIDER
    if (map.get(GRID_PROVIDER) != null)
    {
      // The provider string goes through GridProvider.fromString; any exception that parser or the
      // other create methods throw propagates out of fromMap.
      return builder
        .grid(GridProvider.fromString(map.get(GRID_PROVIDER)))
          .serverHost(Optional
            .ofNullable(map.get(GRID_SERVER_HOST))
              .map(new Function<String, Host>()
              {
                @Override
                public Host apply(String host)
                {
                  return Host.create(host);
                }
              })
              .orElse(null))
          .serverPort(Optional
            .ofNullable(map.get(GRID_SERVER_PORT))
            .map(new Function<String, Port>()
            {
              @Override
              public Port apply(String port)
              {
                return Port.create(port);
              }
            })
            .orElse(null))
          .initOptions(Optional
            .ofNullable(map.get(GRID_INIT_OPTIONS))
            .map(new Function<String, GridInitOptions>()
            {
              @Override
              public GridInitOptions apply(String gridInitOptions)
              {
                return GridInitOptions.create(gridInitOptions);
              }
            })
            .orElse(null))
          .jobOptions(Optional
            .ofNullable(map.get(GRID_JOB_OPTIONS))
            .map(new Function<String, GridJobOptions>()
            {
              @Override
              public GridJobOptions apply(String gridJobOptions)
              {
                return GridJobOptions.create(gridJobOptions);
              }
            })
            .orElse(null))
          .jobName(Optional
            .ofNullable(map.get(GRID_JOB_NAME))
            .map(new Function<String, GridJobName>()
            {
              @Override
              public GridJobName apply(String gridJobName)
              {
                return GridJobName.create(gridJobName);
              }
            })
            .orElse(null))
          .resources(Optional
            .ofNullable(map.get(GRID_RESOURCES))
            .map(new Function<String, GridResources>()
            {
              @Override
              public GridResources apply(String gridResources)
              {
                return GridResources.create(gridResources);
              }
            })
            .orElse(null))
          .armCorrelator(Optional
            .ofNullable(map.get(GRID_ARM_CORRELATOR))
            .map(new Function<String, GridArmCorrelator>()
            {
              @Override
              public GridArmCorrelator apply(String gridArmCorrelator)
              {
                return GridArmCorrelator.create(gridArmCorrelator);
              }
            })
            .orElse(null))
          .hostList(Optional
            .ofNullable(map.get(GRID_HOST_LIST))
            .map(new Function<String, GridHostList>()
            {
              @Override
              public GridHostList apply(String gridHostList)
              {
                return GridHostList.create(gridHostList);
              }
            })
            .orElse(null))
          .batchJob(Optional
            .ofNullable(map.get(GRID_BATCH_JOB))
            .map(new Function<String, Boolean>()
            {
              @Override
              public Boolean apply(String gridBatchJob)
              {
                // Boolean.parseBoolean is case-insensitive and never throws: "TRUE" gives true,
                // while "yes", "1" or an empty string all give false.
                return Boolean.parseBoolean(gridBatchJob);
              }
            })
            .orElse(null))
          .restartable(Optional
            .ofNullable(map.get(GRID_RESTARTABLE))
            .map(new Function<String, Boolean>()
            {
              @Override
              public Boolean apply(String gridRestartable)
              {
                return Boolean.parseBoolean(gridRestartable);
              }
            })
            .orElse(null))
          .build();
    }
    // Reached only when the provider key is missing or mapped to null.
    return builder.build();
  }

  Optional<GridProvider> getGridProvider()
  {
    return Optional.ofNullable(this.gridProvider);
  }

  Optional<Host> getGridServerHost()
  {
    return Optional.ofNullable(this.gridServerHost);
  }

  Optional<Port> getGridServerPort()
  {
    return Optional.ofNullable(this.gridServerPort);
  }

  Optional<GridInitOptions> getGridInitOptions()
  {
    return Optional.ofNullable(this.gridInitOptions);
  }

  Optional<GridJobOptions> getGridJobOptions()
  {
    return Optional.ofNullable(this.gridJobOptions);
  }

  Optional<GridJobName> getGridJobName()
  {
    return Optional.ofNullable(this.gridJobName);
  }

  Optional<GridResources> getGridResources()
  {
    return Optional.ofNullable(this.gridResources);
  }

  Optional<GridArmCorrelator> getGridArmCorrelator()
  {
    return Optional.ofNullable(this.gridArmCorrelator);
  }

  Optional<GridHostList> getGridHostList()
  {
    return Optional.ofNullable(this.gridHostList);
  }

  /**
   * Returns FALSE rather than null when no flags object exists, which is the case for instances
   * made by the plain Builder.
   */
  Boolean isGridBatchJob()
  {
    return Optional
      .ofNullable(this.gridFlags)
      .map(new Function<GridFlags, Boolean>()
      {
        @Override
        public Boolean apply(GridFlags gridFlags)
        {
          return gridFlags.isBatchJob();
        }
      })
      .orElse(Boolean.FALSE);
  }

  Boolean isGridRestartable()
  {
    return Optional
      .ofNullable(this.gridFlags)
      .map(new Function<GridFlags, Boolean>()
      {
        @Override
        public Boolean apply(GridFlags gridFlags)
        {
          return gridFlags.isRestartable();
        }
      })
      .orElse(Boolean.FALSE);
  }

  /**
   * Rebuilds a new HashMap on every call, so callers may modify the result freely and iteration
   * order is not defined. The string value of each present field is taken from its value type's
   * accessor.
   */
  Map<String, String> toMap()
  {
    final Map<String, String> map = new HashMap<>();
    Optional.ofNullable(this.gridProvider)
      .ifPresent(new Consumer<GridProvider>() {
        @Override
        public void accept(GridProvider gridProvider) {
          map.put(GRID_PROVIDER, gridProvider.getCanonicalName());
        }
      });
    Optional.ofNullable(this.gridServerHost)
      .ifPresent(new Consumer<Host>() {
        @Override
        public void accept(Host gridServerHost) {
          map.put(GRID_SERVER_HOST, gridServerHost.getName());
        }
      });
    Optional.ofNullable(this.gridServerPort)
      .ifPresent(new Consumer<Port>()
      {
        @Override
        public void accept(Port gridServerPort)
        {
          map.put(GRID_SERVER_PORT, gridServerPort.getPortString());
        }
      });
    Optional.ofNullable(this.gridInitOptions)
      .ifPresent(new Consumer<GridInitOptions>()
      {
        @Override
        public void accept(GridInitOptions gridInitOptions)
        {
          // When the options object holds no value, the key is still written, mapped to null;
          // HashMap allows this, so count() includes such keys and all() yields a Property whose
          // value is null.
          map.put(GRID_INIT_OPTIONS, gridInitOptions.getOptions().orElse(null));
        }
      });
    Optional.ofNullable(this.gridJobOptions)
      .ifPresent(new Consumer<GridJobOptions>()
      {
        @Override
        public void accept(GridJobOptions gridJobOptions)
        {
          map.put(GRID_JOB_OPTIONS, gridJobOptions.getOptions().orElse(null));
        }
      });
    Optional.ofNullable(this.gridJobName)
      .ifPresent(new Consumer<GridJobName>()
      {
        @Override
        public void accept(GridJobName gridJobName)
        {
          map.put(GRID_JOB_NAME, gridJobName.getJobName().orElse(null));
        }
      });
    Optional.ofNullable(this.gridResources)
      .ifPresent(new Consumer<GridResources>()
      {
        @Override
        public void accept(GridResources gridResources)
        {
          map.put(GRID_RESOURCES, gridResources.getResources().orElse(null));
        }
      });
    Optional.ofNullable(this.gridArmCorrelator)
      .ifPresent(new Consumer<GridArmCorrelator>()
      {
        @Override
        public void accept(GridArmCorrelator gridArmCorrelator)
        {
          map.put(GRID_ARM_CORRELATOR, gridArmCorrelator.getArmCorrelator().orElse(null));
        }
      });
    Optional.ofNullable(this.gridHostList)
      .ifPresent(new Consumer<GridHostList>()
      {
        @Override
        public void accept(GridHostList gridHostList)
        {
          map.put(GRID_HOST_LIST, gridHostList.getHostList().orElse(null));
        }
      });

    // A flag key is written only when the flag is true, so a false flag and an absent flag produce
    // the same map. Reading that map back with fromMap passes null to batchJob or restartable
    // rather than false.
    Optional.ofNullable(this.gridFlags)
      .map(new Function<GridFlags, Boolean>()
      {
        @Override
        public Boolean apply(GridFlags gridFlags)
        {
          return gridFlags.isBatchJob();
        }
      })
      .filter(new Predicate<Boolean>()
      {
        @Override
        public boolean test(Boolean isBatchJob)
        {
          // Auto-unboxes the Boolean; if isBatchJob() returned null this would throw a
          // NullPointerException.
          return isBatchJob;
        }
      })
      .ifPresent(new Consumer<Boolean>()
      {
        @Override
        public void accept(Boolean isBatchJob)
        {
          map.put(GRID_BATCH_JOB, isBatchJob.toString());
        }
      });

    // Same rule as the batch-job flag: the key appears only with the value "true".
    Optional.ofNullable(this.gridFlags)
      .map(new Function<GridFlags, Boolean>()
      {
        @Override
        public Boolean apply(GridFlags gridFlags)
        {
          return gridFlags.isRestartable();
        }
      })
      .filter(new Predicate<Boolean>()
      {
        @Override
        public boolean test(Boolean isRestartable)
        {
          return isRestartable;
        }
      })
      .ifPresent(new Consumer<Boolean>()
      {
        @Override
        public void accept(Boolean isRestartable)
        {
          map.put(GRID_RESTARTABLE, isRestartable.toString());
        }
      });
    return map;
  }

  /**
   * Counts the entries of a freshly built toMap, so it equals the number of fields present plus
   * one for each flag that is true; for example, a provider, a host and a true restartable flag
   * give 3.
   */
  Integer count()
  {
    return toMap().size();
  }

  /**
   * Copies toMap into Property pairs; because map keys are unique, no two returned Properties
   * share a name, so they are also pairwise unequal under Property.equals.
   */
  Iterable<ServerProperties.Property> all()
  {
    List<ServerProperties.Property> serverProperties = new ArrayList<>();
    for (Map.Entry<String, String> entry : toMap().entrySet())
    {
      serverProperties.add(Property.create(entry.getKey(), entry.getValue()));
    }

    return serverProperties;
  }

  /**
   * An immutable name/value pair produced by all(); its factory is private, so instances come only
   * from this outer class.
   */
  static class Property
  {
    private final String name;
    private final String value;

    private Property(String name, String value)
    {
      this.name = name;
      this.value = value;
    }

    private static Property create(String name, String value)
    {
      return new ServerProperties.Property(name, value);
    }

    @Override
    public boolean equals(Object o)
    {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      final Property property = (Property)o;
      // Equality and hashCode use the name alone and ignore the value, so two Properties with the
      // same key and different values compare equal and collide in a HashSet.
      return Objects.equals(this.name, property.name);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(this.name);
    }

    @Override
    public String toString()
    {
      return "Property{" +
        "name='" + this.name + '\'' +
        ", value='" + this.value + '\'' +
        '}';
    }

    public String name()
    {
      return this.name;
    }

    public String value()
    {
      return this.value;
    }
  }

  /**
   * Fluent-style builder for {@link ServerProperties}.
   */
  static class Builder
  {
    /**
     * Private so that instances are obtained only through ServerProperties.builder().
     */
    private Builder() {
    }

    /**
     * Switches to the GridBuilder, which holds every other setting; the provider is fixed at this
     * point and cannot be changed afterwards.
     */
    GridBuilder grid(GridProvider gridProvider)
    {
      return new GridBuilder(this, gridProvider);
    }

    /**
     * Returns an instance with every field null, because this builder carries no state.
     */
    public ServerProperties build()
    {
      return new ServerProperties(this);
    }
  }

  /**
   * Fluent-style builder for {@link ServerProperties}.
   */
  static class GridBuilder
  {
    private final Builder builder;
    private final GridProvider gridProvider;
    /**
     * Flag values are forwarded to this nested builder as they are set and turned into a GridFlags
     * only when build() runs.
     */
    private final GridFlags.Builder gridFlagsBuilder;
    private Host gridServerHost;
    private Port gridServerPort;
    private GridInitOptions gridInitOptions;
    private GridJobOptions gridJobOptions;
    private GridJobName gridJobName;
    private GridResources gridResources;
    private GridArmCorrelator gridArmCorrelator;
    private GridHostList gridHostList;

    /**
     * Fields other than the provider start as null, and each setter overwrites its field, so the
     * last call for a given setting wins and passing null clears it.
     */
    private GridBuilder(Builder builder, GridProvider gridProvider)
    {
      this.builder = builder;
      this.gridProvider = gridProvider;
      this.gridFlagsBuilder = GridFlags.builder();
    }

    GridBuilder serverHost(Host gridServerHost)
    {
      this.gridServerHost = gridServerHost;
      return this;
    }

    GridBuilder serverPort(Port gridServerPort)
    {
      this.gridServerPort = gridServerPort;
      return this;
    }

    GridBuilder initOptions(GridInitOptions gridInitOptions)
    {
      this.gridInitOptions = gridInitOptions;
      return this;
    }

    GridBuilder jobOptions(GridJobOptions gridJobOptions)
    {
      this.gridJobOptions = gridJobOptions;
      return this;
    }

    GridBuilder jobName(GridJobName gridJobName)
    {
      this.gridJobName = gridJobName;
      return this;
    }

    GridBuilder resources(GridResources gridResources)
    {
      this.gridResources = gridResources;
      return this;
    }

    GridBuilder armCorrelator(GridArmCorrelator gridArmCorrelator)
    {
      this.gridArmCorrelator = gridArmCorrelator;
      return this;
    }

    GridBuilder hostList(GridHostList gridHostList)
    {
      this.gridHostList = gridHostList;
      return this;
    }

    /**
     * Accepts null, as fromMap passes when the key is absent; how that null is treated is decided
     * by GridFlags.Builder.
     */
    GridBuilder batchJob(Boolean gridBatchJob)
    {
      this.gridFlagsBuilder.batchJob(gridBatchJob);
      return this;
    }

    GridBuilder restartable(Boolean restartable)
    {
      this.gridFlagsBuilder.restartable(restartable);
      return this;
    }

    /**
     * Can be called more than once; each call yields a new instance from the builder's current
     * values.
     */
    ServerProperties build()
    {
      return new ServerProperties(this);
    }
  }

  @Override
  public String toString()
  {
    return "ServerProperties{" +
      "gridProvider=" + this.gridProvider +
      ", gridServerHost=" + this.gridServerHost +
      ", gridServerPort=" + this.gridServerPort +
      ", gridInitOptions=" + this.gridInitOptions +
      ", gridJobOptions=" + this.gridJobOptions +
      ", gridJobName=" + this.gridJobName +
      ", gridResources=" + this.gridResources +
      ", gridArmCorrelator=" + this.gridArmCorrelator +
      ", gridHostList=" + this.gridHostList +
      ", gridFlags=" + this.gridFlags +
      '}';
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final ServerProperties that = (ServerProperties)o;
    // The provider is compared by reference with ==, while every other field is compared with
    // Objects.equals, so null fields on both sides count as equal.
    return this.gridProvider == that.gridProvider &&
      Objects.equals(this.gridServerHost, that.gridServerHost) &&
      Objects.equals(this.gridServerPort, that.gridServerPort) &&
      Objects.equals(this.gridInitOptions, that.gridInitOptions) &&
      Objects.equals(this.gridJobOptions, that.gridJobOptions) &&
      Objects.equals(this.gridJobName, that.gridJobName) &&
      Objects.equals(this.gridResources, that.gridResources) &&
      Objects.equals(this.gridArmCorrelator, that.gridArmCorrelator) &&
      Objects.equals(this.gridHostList, that.gridHostList) &&
      Objects.equals(this.gridFlags, that.gridFlags);
  }

  /**
   * Hashes the same ten fields that equals compares, which keeps the two consistent for use in
   * hash-based collections.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash(this.gridProvider,
      this.gridServerHost,
      this.gridServerPort,
      this.gridInitOptions,
      this.gridJobOptions,
      this.gridJobName,
      this.gridResources,
      this.gridArmCorrelator,
      this.gridHostList,
      this.gridFlags);
  }
}
