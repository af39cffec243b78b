/*
 * Builds binary frames that carry text SCPI commands: each is a fixed 10-byte header followed by
 * the command bytes. The named helpers fill in a command template and pass it to getScpiDat, and
 * parseSCPI splits a command string into its parts for printing.
 */
package com.mitezo.ut384e.connect;

public class ScpiManage {
    public static final String StopTempY16 = ":SYSTem:TempY16 OFF\n"; //停止获取Y16数据
    public static final String requestTempY16 = ":SYSTem:TempY16 ON\n"; // 开始获取Y16数据
    public static final String TempRange = ":SYSTem:TempRange %d\n"; //温度切换档位
    public static final String ProjectionMode = ":SYSTem:ProjectionMode %d\n"; //投影模式
    public static final String RtspSwitch_ON = ":SYSTem:RtspSwitch ON\n"; //Rtsp开关开
    public static final String RtspSwitch_OFF = ":SYSTem:RtspSwitch OFF\n"; //Rtsp开关关
    public static final String Heart = ":SYSTem:Heart\n"; //心跳包
    public static final String ALL = ":SYSTem:ALL?\n"; //基础数据查询
    public static final String Shutter = ":SYSTem:SHUTter\n"; //快门命令
    public static final String GetRange = ":SYSTem:TempRange?\n"; //获取温度档位状态

    /**
     * Shared static scratch header, rewritten on every getScpiDat call; each call returns a new
     * array with the header copied in.
     */
    private static byte[] header = new byte[10];

    public static byte[] SYSTem_ALL(){
        return getScpiDat(ALL);
    }
    public static byte[] SYSTem_SwitchON(){
        return getScpiDat(RtspSwitch_ON);
    }

    public static byte[] SYSTem_ProjectionMode(int orientation){
        return getScpiDat(String.format(ProjectionMode,orientation));
    }

    public static byte[] SYSTem_TempRange(int range){
        // Any range outside 0 to 2 becomes 2; for example 1 yields ":SYSTem:TempRange 1\n" and 5
        // yields ":SYSTem:TempRange 2\n".
        if(range<0 || range>2)
            range = 2;
        return getScpiDat(String.format(TempRange,range));
    }

    public static byte[] getScpiDat(String ins){
        return getScpiDat(ins,0);
    }

    public static byte[] getHeartSCPI(){
        return getScpiDat(Heart);
    }

    /**
     * Layout: four fixed marker bytes, payload length as four little-endian bytes, then the low 16
     * bits of frameNo in big-endian order. Example: Heart is 14 bytes, so header[4] is 0x0E,
     * header[5] to header[9] are 0, and the frame is 24 bytes long. The command is encoded with
     * the platform default charset.
     */
    public static byte[] getScpiDat(String ins, int frameNo){

        byte[] scpi = ins.getBytes();
        header[0] = (byte) 0xFF;
        header[1] = 0x5A;
        header[2] = 0x5A;
        header[3] = (byte) 0xFF;
        header[4] = (byte) (scpi.length & 0xFF);
        header[5] = (byte) ((scpi.length >> 8) & 0xFF);
        header[6] = (byte) ((scpi.length >> 16) & 0xFF);
        header[7] = (byte) ((scpi.length >> 24) & 0xFF);
        header[8] = (byte) ((frameNo >> 8) & 0xFF);
        header[9] = (byte) (frameNo & 0xFF);

        byte[] cmdBytes = new byte[header.length + scpi.length];
        System.arraycopy(header, 0, cmdBytes, 0, header.length);
        System.arraycopy(scpi, 0, cmdBytes, header.length, scpi.length);

        return cmdBytes;
    }

  /**
   * Only prints the parts. For ":SYSTem:TempRange 1" it prints main "SYSTem", sub "TempRange" and
   * parameter "1". A trailing newline stays on the last part.
   */
  public static void parseSCPI(String scpi) {
    // 去除前导冒号
    if (scpi.startsWith(":")) {
      scpi = scpi.substring(1);
    }

    // 分割命令和参数
    String[] parts = scpi.split(" ");
    // split always returns at least one element, so parts[0] exists even for an empty string; only
    // the second space-separated token is kept as the parameter.
    String commandPart = parts[0];
    String parameterPart = parts.length > 1 ? parts[1] : null;

    // 判断是否为查询命令
    boolean isQuery = commandPart.trim().endsWith("?");

    // 主命令和子命令
    String[] commandParts = commandPart.split(":");
    String mainCommand = commandParts[0];
    // Only the first two colon-separated levels are kept; any deeper levels are dropped.
    String subCommand = commandParts.length > 1 ? commandParts[1] : null;

    // 输出解析结果
    System.out.println("Main Command: " + mainCommand);
    System.out.println("Sub Command: " + subCommand);
    System.out.println("Is Query: " + isQuery);
    System.out.println("Parameter: " + parameterPart);
  }

}
