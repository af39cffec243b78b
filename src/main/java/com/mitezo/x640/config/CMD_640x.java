/*
 * Builds the byte frames the app sends to the camera to read or write settings. A command is named
 * by a read/write flag, a page number and an item code, which packTypeData folds into two bytes.
 * packSendData wraps those two bytes and one value byte in a 13-byte frame with a fixed header,
 * length and trailer; pack_TEMP_SENSOR_REG builds a 15-byte variant carrying three values. The
 * named helpers fix the page, item and value for particular settings, CRC16 computes a 16-bit
 * checksum and bytesToHex turns a frame into readable hex.
 */
package com.mitezo.x640.config;

public class CMD_640x {
    static final boolean DEBUG = false;
    static final String TAG = "CMD_640x";
    static final short Magic = 0x55aa;

    static int Size = 3;
    static int Crc16;
    /**
     * Page numbers for the second type byte; the helpers below pass pages as literals such as 1, 3
     * and 5 rather than through these names.
     */
    public static final byte
            Page0 = 0,
            Page1 = 1,
            Page2 = 2,
            Page3 = 3,
            Page4 = 4,
            Page5 = 5,
            Page6 = 6;

    /**
     * Shifted into bit 15 of the type, so a write sets the top bit of the high byte.
     */
    public static final byte
            READ 	= 0,
            WRITE 	= 1;
    /**
     * Item codes repeat across groups: DEV_EN, DV_EXT_SYNC_CTRL and TEMP_DISTANCE are all 0, and
     * LENS_TYPE and TEMP_HOT_TRACK_REPORT are both 0x0F. A code therefore names a setting only
     * together with its page; the helpers pair the TEMP_ codes with page 5 and DV_FRA_RATE with
     * page 3.
     */
    public static final byte
            DEV_EN 			= 0x0, //摄像机使能
            DV_OUT_PORT_TYPE = 0x1, //数字视频输出端口类型
            DV_OUT_FORMAT 	= 0x2, //数字视频输出格式
            DV_FRA_RATE     = 0x3, //图像帧率
            DV_SCENE_COMP  	= 0x4, //场景优化
            DV_IMG_MIRROR 	= 0x5, //图像镜像
            DV_FRA_RATE_DIV = 0x6, //帧率分频
            DV_PSEUDOCOLOR_EN = 0x07,//伪彩色使能
            DV_PSEUDOCOLOR    = 0x08,//伪彩条
            DV_RTSP_EN        = 0X09,//RTSP网络视频流
            DV_EXT_SYNC_CTRL = 0x00,//外部信号同步控制
            SHUTTER_CTRL        = 0x09,//手动快门校正
            SHUTTER_AUTO_TIME   = 0x0A,//自动快门校正
    TEMP_DISTANCE = 0x0, 		    //	测温距离
            TEMP_EMISSIVITY = 0x1, 		    //	辐射率
            TEMP_MEASURE_MODE = 0x2, 		//	测温模式
            TEMP_FACTORY = 0x3, 			//	工厂参数
            TEMP_REFLECT = 0x4, 			//	反射温度
            TEMP_HUMIDITY = 0x5, 		    //	湿度
            TEMP_MEASURE_RANGE = 0x6, 		//	采温区间

            TEMP_SENSOR = 0x7, 			//	主板测温的sensor通道
            TEMP_SENSOR_BOARD = 0x8, 		//	板测温的sensor通道
            TEMP_SHUTTER = 0x9, 			//	快门测温温度
            TEMP_MASTER_BOARD = 0X0A, 		//	主板温度
            TEMP_COMP = 0X0B, 			    //	温度补偿
            TEMP_MODE = 0X0D, 			    //	温度模式
            TEMP_SENSOR_REG = 0X0C, 		//	sensor对应的寄存器
            TEMP_HOT_TRACK_REGION = 0X0E,   //热点追踪区域
            TEMP_HOT_TRACK_REPORT = 0X0F,   //热点追踪数据
    SAVE_THERMAL_RAW = 0x10, 		//	保存热像RAW
            LENS_TYPE = 0xF, 			    //	镜头类型
            NET_CFG_IP = 0x11, 			    //	ipv4地址
            NET_CFG_MASK = 0x12, 			//	ipv4子网掩码
            NET_CFG_GW = 0x13, 		        //	gw网关

            LENS_PARAM = 0x18, 	            //	镜头参数
    WEB_SERVER_EN = 0x16,			//网络服务
            BURN_PROTECT_EN = 0x14,			//防止传感器烧毁
            BURN_PROTECT_STA = 0x15;		//防止传感器烧毁标志

    public static final byte
            SAVE_SYS_CFG = 0x0d,		    // 保存配置参数
            SYS_REBOOT = 0X0B;			    // 重启系统
    public static final byte
            ALG_IMG_CONTRAST = 0x03,			//图像对比度
            ALG_IMG_LUMA = 0x02,			//图像亮度
            ALG_IMG_SHARP_STRENGTH = 0x01,			//图像锐度
            ALG_IMG_ENHANCE_DETAIL = 0x04,			//增强细节
            ALG_IMG_REDUCE_2D_NOISE = 0x05,			//降低2D噪声
            ALG_IMG_TONE = 0x06,			//图像影调
            ALG_IMG_CLEAR_CROSS_LINES = 0x00,			//消除亮暗横纹
            ALG_OBSERVE_MODE = 0x07,				//观察模式
            ALG_DYNAMIC_POINT_CORRECT = 0x08,				//动态坏点校正
            ALG_MANUAL_DEAD_POINT_MARK = 0x09,			//手动标记坏点
            ALG_MANUAL_DEAD_POINT_SAVE = 0x0A;//手动标记坏点存储
    public static final byte
            AV_EN = 0x00,			//图像传输开关
            AV_IMG_MODE = 0x01,            //图像模式
            AV_FRA_RATE = 0x02,			//传感器帧率
            AV_PSEUDOCOLOR = 0x03,			//伪彩色索引
            AV_IMG_MIRROR = 0x04;			//图像镜像
    public static final byte
    IMG_DATA_FRA = 0x04, //帧数据
            IMG_TRAN_EN = 0x03,	             //图像传输开关
            IMG_DATA_Y16_FRA = 0x05,
    IMG_DATA_Y16_RAW_FRA = 0x6,
    IMG_SYNC_FRA = 0x7;
    public static final byte IMG_FRA_STATE_INFO = 0x03,			//图像帧状态信息
    CTRL_FRA_STATE_INFO = 0x04,			//控制帧状态信息
    IMG_FRA_QUEUE_STATE_INFO = 0x05,			//图像帧队列状态信息
    CTRL_FRA_QUEUE_STATE_INFO = 0x06;			//控制帧队列状态信息
    public static final byte SENSOR_VERSION = 0x17;
    //恢复出厂设置
    public static final byte DEV_FACTORY = 0xC;
    public static final byte

    //设备描述信息
    DEV_DESC_INFO = 1,
    //软件调试命令
    DBG_EN = 0,
    DBG_OUTPUT_TYPE = 1,
    DBG_OUTPUT_INFO = 2;

    public static final byte
    //仪器工作信息
    DEV_WORK_INFO = 0x02;

    public static final byte
    //USB文件传输
            USB_FILE_TRAN = 0X0E;


    public static final byte
            BLACKBODY_LOW_TEMP_COLLECT 		= 0, //低温采集真值和原始值
            BLACKBODY_HIGH_TEMP_COLLECT 	= 1, //高温采集真值和原始值
            BLACKBODY_TWO_POINT_ADJUST = 2, //两点分量校准
            BLACKBODY_SINGLE_POINT_COLLECT 	= 3, //单点数据采集
            BLACKBODY_SINGLE_POINT_ADJUST 	= 4, //单点补偿值计算
            BLACKBODY_SAVE_CFG 			= 5, //保存参数
            BLACKBODY_LOW_TEMP_SET 		= 6, //设置低温黑体的温度值
            BLACKBODY_HIGH_TEMP_SET 		= 7, //设置高温黑体的温度值
            BLACKBODY_SINGLE_POINT_SET 	= 8, //设置单点黑体的温度值
            BLACKBODY_OCC_ADJUST		= 10,//自动遮挡校准
            BLACKBODY_KB_ADJUST            = 11;//动态校准

    public static final byte ACK_FRA              = 8;
    /**
     * Public mutable statics shared across the whole process; any code can change them, so readers
     * see the last value set anywhere.
     */
    public static short distance = 0;
    public static short emissivity = 0;
    public static boolean RATE_50 = false;
    public static boolean enable_IMG_TRAN_EN = false;
    public static boolean enable_DEV_EN = false;

    //用于发送的数据，数据包仅分为实际、应上、为CRC预留
    public static byte[] packSendData(byte[] type, byte value) {
        // Layout: bytes 0-1 are 0xAA 0x55, byte 2 is 3, matching the three type and value bytes,
        // bytes 3-5 are zero, bytes 6-7 the type, byte 8 the value, bytes 9-10 zero and bytes
        // 11-12 0x55 0xAA. For DEV_EN_ the result is AA 55 03 00 00 00 00 81 01 00 00 55 AA.
        byte[] buf = new byte[13];
        buf[0] = (byte) 0xaa;
        buf[1] = (byte) 0x55;
        buf[2] = 0x3;
        buf[3] = buf[4] = buf[5] = 0;
        // packTypeData returns the type high byte first, so taking index 1 before index 0 puts the
        // low byte on the wire first.
        buf[6] = type[1];
        buf[7] = type[0];
        buf[8] = value;
        CRC16(new byte[]{type[1], type[0], value}, 3, false);
        buf[9] = 0;
        buf[10] = 0;
        buf[11] = 0x55;
        buf[12] = (byte) 0xaa;
        return buf;
    }

    //将读写标志、页号和命令项打包为两字节类型
    public static byte[] packTypeData(byte RorW, byte Page, byte item) {
        // Item and Page must stay within 0 to 0x7F, because a negative byte sign-extends when
        // shifted or OR-ed and fills the upper bits. Example: WRITE, page 5, TEMP_COMP 0x0B gives
        // 0x8000 | 0x0500 | 0x0B = 0x850B, returned as {0x85, 0x0B}.
        int type = (RorW << 15) | (Page << 8) | item;
        byte[] buf = new byte[2];
        buf[0] = (byte) ((type >> 8) & 0xff);
        buf[1] = (byte) ((type) & 0xff);
        return buf;

    }

    public static byte[] pack_TEMP_SENSOR_REG(byte[] type, int reg, int def, int pt1000) {
        // Same header and trailer as packSendData but two bytes longer: bytes 8-10 carry reg, def
        // and pt1000, each cut to its low 8 bits (0x1234 is sent as 0x34), bytes 11-12 are zero
        // and byte 2 holds 6.
        byte[] buf = new byte[15];
        buf[0] = (byte) 0xaa;
        buf[1] = (byte) 0x55;
        buf[2] = 0x6;
        buf[3] = buf[4] = buf[5] = 0;
        buf[6] = type[1];
        buf[7] = type[0];
        buf[8] = (byte) (reg & 0xff);
        buf[9] = (byte) (def & 0xff);
        buf[10] = (byte) (pt1000 & 0xff);
        buf[11] = 0;
        buf[12] = 0;
        buf[13] = 0x55;
        buf[14] = (byte) 0xaa;
        return buf;

    }

    public static byte[] DEV_EN_() {
        // Writes 1 to page 1 item 0; read_DEV_EN sends the same frame with the write bit clear, so
        // the type bytes on the wire are 00 01 instead of 00 81.
        byte[] type = packTypeData(WRITE, (byte) 1, (byte) (0x0));
        return packSendData(type, (byte) (1));
    }

    public static byte[] read_DEV_EN() {
        byte[] type = packTypeData(READ, (byte) 1, (byte) (0x0));
        return packSendData(type, (byte) (1));
    }

    public static byte[] SHUTTER_CTRL_() {
        byte[] type = packTypeData(WRITE, (byte) 1, (byte) (0x9));
        return packSendData(type, (byte) 2);
    }

    public static byte[] get_SHUTTER_CTRL_() {
        byte[] type = packTypeData(READ, (byte) 1, (byte) 0x9);
        return packSendData(type, (byte) 0x0);
    }

    /**
     * Autotime is sent unchanged as the single value byte of a write to page 1 item 0x0A.
     */
    public static byte[] set_SHUTTER_AUTO_TIME_(byte Autotime) {
        byte[] type = packTypeData(WRITE, (byte) 1, (byte) 0xa);
        return packSendData(type, Autotime);
    }

    public static byte[] get_SHUTTER_AUTO_TIME_() {
        byte[] type = packTypeData(READ, (byte) 1, (byte) 0xa);
        return packSendData(type, (byte) 0x60);
    }

    public static byte[] DEV_DESC_INFO_() {
        byte[] type = packTypeData(READ, (byte) 1, (byte) 1);
        return packSendData(type, (byte) (2));
    }

    public static byte[] IMG_TRAN_EN_() {
        // IMG_TRAN_EN_ and stop_IMG_TRAN_EN_ differ only in the value byte: 1 here and 0 there,
        // both written to page 1 item 3.
        byte[] type = packTypeData(WRITE, (byte) 1, (byte) 3);
        return packSendData(type, (byte) (1));
    }

    public static byte[] stop_IMG_TRAN_EN_() {
        byte[] type = packTypeData(WRITE, (byte) 1, (byte) 3);
        return packSendData(type, (byte) (0));
    }

    public static byte[] read_IMG_TRAN_EN() {
        byte[] type = packTypeData(READ, (byte) 1, (byte) 3);
        return packSendData(type, (byte) (1));
    }

    //读Page1的恢复出厂设置
    public static byte[] read_DEV_FACTORY() {
        byte[] type = packTypeData(READ, (byte) 1, (byte) 0x0C);
        return packSendData(type, (byte) 2);
    }

    //设置Page1的恢复出厂设置
    public static byte[] save_DEV_FACTORY() {
        byte[] type = packTypeData(WRITE, (byte) 1, (byte) 0x0C);
        return packSendData(type, (byte) 1);
    }

    //关闭Page1的防止传感器烧坏使能
    public static byte[] close_BURN_PROTECT_EN() {
        // Uses the BURN_PROTECT_EN code 0x14 on page 1; open_BURN_PROTECT_EN differs only by
        // sending value 1.
        byte[] type = packTypeData(WRITE, (byte) 1, BURN_PROTECT_EN);
        return packSendData(type, (byte) 0);
    }

    //打开Page1的防止传感器烧坏使能
    public static byte[] open_BURN_PROTECT_EN() {
        byte[] type = packTypeData(WRITE, (byte) 1, BURN_PROTECT_EN);
        return packSendData(type, (byte) 1);
    }

    //帧率设置写入
    public static byte[] _set_DV_FRA_RATE(int rate) {
        byte[] type = packTypeData(WRITE, (byte) 3, DV_FRA_RATE);
        // rate is narrowed to its low 8 bits, so only 0 to 255 pass unchanged; 300 would be sent
        // as 44.
        return packSendData(type, (byte) rate);
    }

    public static byte[] _read_DV_FRA_RATE() {
        byte[] type = packTypeData(READ, (byte) 3, DV_FRA_RATE);
        return packSendData(type, (byte) 0);
    }

    public static byte[] _TEMP_DISTANCE(boolean bWrite, byte value) {
        // Each _TEMP_ helper follows this pattern: page 5, its item code, and bWrite choosing
        // WRITE or READ, with the value byte sent as given. For example, _TEMP_DISTANCE(true, 10)
        // gives type 0x8500 and wire bytes 00 85 0A.
        byte[] type = packTypeData(bWrite ? WRITE : READ, (byte) 5, TEMP_DISTANCE);
        return packSendData(type, value);
    }

    public static byte[] _TEMP_EMISSIVITY(boolean bWrite, byte value) {
        byte[] type = packTypeData(bWrite ? WRITE : READ, (byte) 5, TEMP_EMISSIVITY);
        return packSendData(type, value);
    }

    public static byte[] _TEMP_MEASURE_MODE(boolean bWrite, byte value) {
        byte[] type = packTypeData(bWrite ? WRITE : READ, (byte) 5, TEMP_MEASURE_MODE);
        return packSendData(type, value);
    }

    public static byte[] _TEMP_REFLECT(boolean bWrite, byte value) {
        byte[] type = packTypeData(bWrite ? WRITE : READ, (byte) 5, TEMP_REFLECT);
        return packSendData(type, value);
    }

    public static byte[] _TEMP_HUMIDITY(boolean bWrite, byte value) {
        byte[] type = packTypeData(bWrite ? WRITE : READ, (byte) 5, TEMP_HUMIDITY);
        return packSendData(type, value);
    }

    public static byte[] _TEMP_MEASURE_RANGE(boolean bWrite, byte value) {
        byte[] type = packTypeData(bWrite ? WRITE : READ, (byte) 5, TEMP_MEASURE_RANGE);
        return packSendData(type, value);
    }

    public static byte[] _TEMP_SHUTTER(boolean bWrite, byte value) {
        byte[] type = packTypeData(bWrite ? WRITE : READ, (byte) 5, TEMP_SHUTTER);
        return packSendData(type, value);
    }

    public static byte[] _TEMP_MASTER_BOARD(boolean bWrite, byte value) {
        byte[] type = packTypeData(bWrite ? WRITE : READ, (byte) 5, TEMP_MASTER_BOARD);
        return packSendData(type, value);
    }

    public static byte[] _TEMP_COMP(boolean bWrite, byte value) {
        byte[] type = packTypeData(bWrite ? WRITE : READ, (byte) 5, TEMP_COMP);
        return packSendData(type, value);
    }

    public static byte[] _TEMP_MODE(boolean bWrite, byte value) {
        byte[] type = packTypeData(bWrite ? WRITE : READ, (byte) 5, TEMP_MODE);
        return packSendData(type, value);
    }

    public static byte[] _TEMP_SENSOR_REG(boolean bWrite, int reg, int def, int pt1000) {
        // Goes through pack_TEMP_SENSOR_REG, the only helper that sends three values instead of
        // one.
        byte[] type = packTypeData(bWrite ? WRITE : READ, (byte) 5, TEMP_SENSOR_REG);
        return pack_TEMP_SENSOR_REG(type, reg, def, pt1000);
    }

    //CRC校验
    public static int CRC16(byte[] data, int length, boolean check) {
        // Reflected CRC-16 with polynomial 0xA001 and start value 0, taking each byte low bit
        // first; only the first length bytes are read, so length must not exceed data.length. For
        // {0x01} the result is 0xC0C1, and with length 0 the loop is skipped and the result is 0.
        int crc = 0;
        boolean isOdd;
        for (int i = 0; i < length; i++) {
            // Masking with 0xff keeps a negative byte such as 0xAA from sign-extending into the
            // upper bits.
            crc = crc ^ (data[i] & 0xff);
            for (int j = 0; j < 8; j++) {
                isOdd = false;
                if ((crc & 1) != 0)
                    isOdd = true;
                crc = (crc >> 1);
                if (isOdd)
                    crc = crc ^ 0xA001;
            }
        }
        // check flips all 32 bits of the int, so 0xC0C1 becomes 0xFFFF3F3E, a negative int rather
        // than a 16-bit value, and a length of 0 gives -1.
        if (check)
            crc = ~crc;
        return crc;
    }

    //用于转换数据格式，为了方便看
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two upper-case hex digits, negative bytes included, so {0x0A, (byte)
        // 0xFF} gives "0AFF".
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
                    /*
                    转换为2位16进制字符串：
                    %，表示格式化字符串的开始。它表示你将要格式化一个值。
                    0，表示零填充。如果转换后的值宽度小于指定的宽度（此处为2），则在左侧填充零。
                    2，表示宽度。在这里，它指定了结果字符串的最小宽度。在这个例子中，宽度是2。
                    X，表示输出将以十六进制表示，并且字母部分将使用大写字母（如 A、B、C、D、E、F）。*/
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }




}
