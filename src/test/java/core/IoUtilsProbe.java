package core;
public class IoUtilsProbe { public static byte[] read(java.io.InputStream in) throws java.io.IOException { return IoUtils.readBytes(in, "x"); } }
