package com.ralnoro.launcher.client;

/**
 * The grid server's port number, from 1 to 65535.
 */
class Port
{
  private final int port;

  private Port(int port)
  {
    this.port = port;
  }

  /**
   * Reads the text as a decimal number and refuses text that is not a port number. Integer.parseInt
   * throws NumberFormatException, an IllegalArgumentException that names the text.
   */
  static Port create(String port)
  {
    final int number = Integer.parseInt(port);
    if (number < 1 || number > 65535)
    {
      throw new IllegalArgumentException("Not a port number: " + port);
    }
    return new Port(number);
  }

  String getPortString()
  {
    return Integer.toString(this.port);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final Port that = (Port)o;
    return this.port == that.port;
  }

  @Override
  public int hashCode()
  {
    return Integer.hashCode(this.port);
  }

  @Override
  public String toString()
  {
    return "Port{" +
      "port=" + this.port +
      '}';
  }
}
