/*
 * Builds the byte packets sent to the device. Each SCPI text command goes through getScpiDat,
 * which prefixes it with a 10-byte header holding the payload length and a 16-bit parameter. The
 * wrapper methods only pick or format the command text first. One static header buffer is filled
 * on each call and then copied into a new packet. parseSCPI splits a command into its parts and
 * only prints them.
 */
package com.mitezo.x640.page.Connect;

public class ScpiManage {
    public static final String requestTempY16       = ":SYSTem:TempY16 ON\n";
    public static final String StopTempY16          = ":SYSTem:TempY16 OFF\n";
    public static final String TempRange            = ":SYSTem:TempRange %d\n";
    public static final String ProjectionMode       = ":SYSTem:ProjectionMode %d\n";

    public static final String RtspSwitch_ON              = ":SYSTem:RtspSwitch ON\n";
    public static final String RtspSwitch_OFF             = ":SYSTem:RtspSwitch OFF\n";
    public static final String Heart             = ":SYSTem:Heart\n";
    public static final String ALL          = ":SYSTem:ALL?\n";


    public static byte[] SYSTem_ALL() {
        return getScpiDat(ALL);
    }

    public static byte[] SYSTem_SwitchON() {
        return getScpiDat(RtspSwitch_ON);
    }

    public static byte[] SYSTem_ProjectionMode(int i) {
        return getScpiDat(String.format(ProjectionMode,i));
    }

    public static byte[] SYSTem_TempRange(int i) {
        // Values outside 0 to 2 fall back to 2: -1 and 5 both send ":SYSTem:TempRange 2".
        if (i< 0 || i>2) i= 2;
        return getScpiDat(String.format(TempRange,i));
    }


    /**
     * Shared by every call and overwritten each time; callers only ever receive the copy made into
     * packet.
     */
    private  static byte[] header = new byte[10];

    public static byte[] getScpiDat(String SCPI) {
        return getScpiDat(SCPI,0);
    }
    public static byte[] getHeartSCPI() {
        return getScpiDat(Heart);
    }
    // 包头：FF 5A 5A FF + 4字节长度(小端) + 2字节参数(大端)
    public static byte[] getScpiDat(String SCPI, int i) {


        // getBytes uses the platform default charset, so the length in the header counts bytes,
        // not characters.
        byte[] scpi = SCPI.getBytes();

        byte[] IntArray = header;
        IntArray[0] = (byte) 0xFF;
        IntArray[1] = (byte) 0x5A;
        IntArray[2] = (byte) 0x5A;
        IntArray[3] = (byte) 0xFF;

        // For the Heart command the 14 payload bytes give length bytes 0E 00 00 00, and the packet
        // is 10 + 14 = 24 bytes long.
        IntArray[4] = (byte) (scpi.length & 0xff);
        IntArray[5] = (byte) (scpi.length >> 8 & 0xff);
        IntArray[6] = (byte) (scpi.length >> 16 & 0xff);
        IntArray[7] = (byte) (scpi.length >> 24 & 0xff);

        // Only the low 16 bits of i are kept; the one-argument overload passes 0, which gives
        // bytes 00 00.
        IntArray[8] = (byte) (i >> 8 & 0xff);
        IntArray[9] = (byte) (i & 0xff);

        byte[] packet = new byte[IntArray.length + scpi.length];
        System.arraycopy(IntArray, 0, packet, 0, IntArray.length);
        System.arraycopy(scpi, 0, packet, header.length, scpi.length);
        return  packet;
    }

    /**
     * For ":SYSTem:TempRange 2\n" it prints main SYSTem, sub TempRange, query false, parameter
     * "2\n". For ":SYSTem:ALL?\n" trimming makes query true, while the sub command keeps "ALL?\n".
     */
    public static void parseSCPI(String scpi) {
        // 去除起始的冒号
        if (scpi.startsWith(":")) {
            scpi = scpi.substring(1);
        }

        // 分词：按空格分割参数
        String[] parts = scpi.split(" ");
        // Repeated spaces give empty parts, so only the text after the first space counts as the
        // parameter, and any trailing newline stays in it.
        String commandPart = parts[0]; // 命令部分
        String parameter = parts.length > 1 ? parts[1] : null; // 参数部分（如果存在）

        // 检查是否是请求指令 (以 ? 结尾)
        boolean isQueryCommand = commandPart.trim().endsWith("?");

        // 分割主命令和子命令
        String[] commandParts = commandPart.split(":");
        String mainCommand = commandParts[0]; // 主命令
        String subCommand = commandParts.length > 1 ? commandParts[1] : null; // 子命令

        System.out.println("Main Command: " + mainCommand);
        System.out.println("Sub Command: " + subCommand);
        System.out.println("Is Query: " + isQueryCommand);
        System.out.println("Parameter: " + parameter);
    }


}
