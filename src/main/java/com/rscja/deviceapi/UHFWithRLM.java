/*
 * Drives a UHF RFID reader module as a single shared object: it powers the device, opens a
 * connection, then sends inventory, read, write, erase, lock, kill, filter, register, frequency,
 * power and firmware-update commands through native UHFApi calls. open must run first, because it
 * sets the CRC flag that every other call reads and stores the connection handle that they all
 * pass on. Each tag method converts hex strings to byte arrays, packs memory addresses into one or
 * two bytes, allocates output buffers for the native side, and turns the filled buffers back into
 * hex strings. All instance methods but convertUiiToEPC are synchronized, so commands to the
 * module never overlap.
 */
package com.rscja.deviceapi;

import android.util.Log;

import java.util.Locale;

import com.rscja.deviceapi.entity.SimpleRFIDEntity;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.utility.StringUtility;

/**
 * UHF
 */
@Deprecated
class UHFWithRLM {
	/**
	 * Passed to UhfSelDev to switch module power: open uses POWER_ON and close uses POWER_OFF.
	 */
	private static final byte POWER_ON = 1;
	private static final byte POWER_OFF = 0;
	private static final String TAG = "UhfWithRLM";

	/**
	 * Supplies the device name for power switching and the UART and baud rate for connecting and
	 * for updateInit; it is built once in the constructor.
	 */
	private DeviceConfiguration config;
	/**
	 * Connection handle returned by UhfReaderConnect and passed as the first argument to almost
	 * every native call; it is -1 before open succeeds and after close succeeds.
	 */
	private int flag_com = -1;
	/**
	 * Null until open is called, and every method that reads getValue() from it throws
	 * NullPointerException before then. open stores it even when the connection then fails.
	 */
	private UHFCrcFlagEnum mFlagCrc;

	/**
	 * Lazily created by getInstance. If the constructor throws, it stays null and the next call
	 * tries again.
	 */
	private static UHFWithRLM single = null;

	/** 获取实例 的方法 */
	public static synchronized UHFWithRLM getInstance() throws ConfigurationException {
		if (single == null) {
			single = new UHFWithRLM();
		}
		return single;
	}

	private UHFWithRLM() throws ConfigurationException{
		// Can throw ConfigurationException, which getInstance passes on without storing an
		// instance.
		config = DeviceConfiguration.builderUHFConfiguration();
	}

	/**
	 * 添加过滤器
	 * 
	 * @param filterIndex
	 *            过滤规则索引
	 * @param memBank
	 *            读取的存储区
	 * @param startAddress
	 *            起始地址
	 * @param filterData
	 *            表示过滤的字符串
	 * @return true 成功 false 失败
	 */
	@SuppressWarnings("deprecation")
	public synchronized boolean addFilter(int filterIndex, BankEnum memBank, int startAddress, String filterData) {
		// An empty filter string returns false without calling the module; matching, false_match
		// and the address length 4 are sent as fixed values.
		if (StringUtility.isEmpty(filterData)) {
			return false;
		}
		byte[] filter = StringUtility.hexString2Bytes(filterData);
		byte[] errorCode = new byte[1];
		byte matching = 0;
		byte startAddress_len = 4;
		byte false_match = 0;
		byte[] address = new byte[2];
		// Addresses above 127 use two bytes: the first carries the high bits with 0x80 set, the
		// second carries the low seven bits. For example, 200 becomes {0x81, 0x48} because 200 >>
		// 7 = 1 and 200 & 0x7F = 72. Addresses up to 127 leave the second byte 0. The shift binds
		// tighter than |, so no parentheses are needed. Above 16383 the high part no longer fits
		// in seven bits and the byte cast truncates it.
		if (startAddress > 127) {
			address[0] = (byte) (0x80 | startAddress >> 7);
			address[1] = (byte) (startAddress & 0x7f);
		} else {
			address[0] = (byte) startAddress;
		}
		boolean result = UHFApi.UhfAddFilter(flag_com, (byte) filterIndex, matching, startAddress_len, memBank.getValue(), address, filter, false_match, errorCode,
				mFlagCrc.getValue());
		return result;
	}

	/**
	 * 链式写数据
	 * 
	 * @param accessEpc
	 * @param memBank
	 * @param startAddress
	 * @param length
	 * @param writeData
	 * @param pwd
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized boolean blockWriteDataByEPC(String accessEpc, BankEnum memBank, int startAddress, int length, String writeData, String pwd) {
		// All three strings must be non-empty. The native call fills errorWord, writeTataLen and
		// recB, but only the boolean is returned, and errorCode is logged on failure.
		if (StringUtility.isEmpty(accessEpc) || StringUtility.isEmpty(pwd) || StringUtility.isEmpty(writeData)) {
			return false;
		}
		byte[] epc = StringUtility.hexString2Bytes(accessEpc);
		byte[] _writeData = StringUtility.hexString2Bytes(writeData);
		byte[] _pwd = StringUtility.hexString2Bytes(pwd);
		byte[] errorCode = new byte[1];
		byte[] _startAddress = new byte[2];
		byte[] errorWord = new byte[1];
		byte[] writeTataLen = new byte[1];
		byte[] recB = new byte[255];
		if (startAddress > 127) {
			_startAddress[0] = (byte) (0x80 | startAddress >> 7);
			_startAddress[1] = (byte) (startAddress & 0x7F);
		} else {
			_startAddress[0] = (byte) startAddress;
		}
		// length is cast to a byte, so only its low eight bits reach the module.
		boolean result = UHFApi.UhfBlockWriteDataByEPC(flag_com, epc, memBank.getValue(), _startAddress, (byte) length, _pwd, _writeData, errorCode, errorWord,
				writeTataLen, recB, mFlagCrc.getValue());
		if (!result) {
			Log.e(TAG, "blockWriteDataByEPC() err:" + errorCode[0]);
		}
		return result;
	}

	/**
	 * 定点链式写
	 * 
	 * @param pwd
	 * @param memBank
	 * @param startAddress
	 *            起始地址
	 * @param length
	 * @param writeData
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized String blockWriteDataToSingleTag(String pwd, BankEnum memBank, int startAddress, int length, String writeData) {
		// The password bytes go to the module in recB. On success the reply EPC is the first
		// len[0] bytes of the 255-byte epc buffer; on empty input or failure the result is null.
		if (StringUtility.isEmpty(pwd) || StringUtility.isEmpty(writeData)) {
			return null;
		}
		byte[] recB = StringUtility.hexString2Bytes(pwd);
		byte[] _writeData = StringUtility.hexString2Bytes(writeData);
		byte[] errorWord = new byte[1];
		byte[] _startAddress = new byte[2];
		byte[] errorCode = new byte[1];
		byte[] _length = new byte[1];
		byte[] epc = new byte[255];
		byte[] len = new byte[1];
		String result = null;
		if (startAddress > 127) {
			_startAddress[0] = (byte) (0x80 | startAddress >> 7);
			_startAddress[1] = (byte) (startAddress & 0x7F);
		} else {
			_startAddress[0] = (byte) startAddress;
		}

		boolean res = UHFApi.UhfBlockWriteDataToSingleTag(flag_com, recB, memBank.getValue(), _startAddress, (byte) length, _writeData, epc, len, errorWord, errorCode,
				_length, mFlagCrc.getValue());
		if (res) {
			result = StringUtility.bytes2HexString(epc, len[0]);
		} else {
			Log.e(TAG, "blockWriteDataToSingleTag() err:" + errorCode[0]);
		}
		return result;
	}

	/**
	 * 链式写EPC
	 * 
	 * @param accessEpc
	 * @param epcLength
	 * @param accessOrEncodeLst
	 *            新的epc号
	 * @param pwd
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized boolean blockWriteEPCByEPC(String accessEpc, int epcLength, String accessOrEncodeLst, String pwd) {
		// Only the access EPC and the new EPC are checked for emptiness here; pwd is converted as
		// given.
		if (StringUtility.isEmpty(accessEpc) || StringUtility.isEmpty(accessOrEncodeLst)) {
			return false;
		}
		byte[] epc = StringUtility.hexString2Bytes(accessEpc);
		byte[] recB = StringUtility.hexString2Bytes(pwd);
		byte[] _accessOrEncodeLst = StringUtility.hexString2Bytes(accessOrEncodeLst);
		byte[] errorCode = new byte[1];
		byte[] _epcLength = new byte[1];
		byte[] errorWord = new byte[1];
		byte[] writeEpcLen = new byte[1];
		byte[] recNewEPC = new byte[255];
		// epcLength is sent as a single byte. The output buffers are allocated for the native
		// side, and only the success flag comes back to the caller.
		boolean result = UHFApi.UhfBlockWriteEPCByEPC(flag_com, epc, (byte) epcLength, recB, _accessOrEncodeLst, errorCode, _epcLength, errorWord, writeEpcLen, recNewEPC,
				mFlagCrc.getValue());
		if (!result) {
			Log.e(TAG, "blockWriteEPCByEPC() err:" + errorCode[0]);
		}
		return result;
	}

	/**
	 * 单标签链式写EPC
	 * 
	 * @param pwd
	 * @param length
	 * @param writeEpc
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized String blockWriteEPCToSingleTag(String pwd, int length, String writeEpc) {
		// Returns the new EPC that the module reports, cut to newEpcArryLen[0] bytes, or null on
		// empty input or a failed call.
		if (StringUtility.isEmpty(pwd) || StringUtility.isEmpty(writeEpc)) {
			return null;
		}
		byte[] recB = StringUtility.hexString2Bytes(pwd);
		byte[] _writeEpc = StringUtility.hexString2Bytes(writeEpc);
		byte[] errorCode = new byte[1];
		byte[] _length = new byte[1];
		byte[] writeEpcLen = new byte[1];
		byte[] newEpcArry = new byte[255];
		byte[] newEpcArryLen = new byte[1];
		String result = null;

		boolean res = UHFApi.UhfBlockWriteEPCToSingleTag(flag_com, recB, (byte) length, _writeEpc, newEpcArry, newEpcArryLen, _length, errorCode, writeEpcLen, mFlagCrc.getValue());
		if (res) {
			result = StringUtility.bytes2HexString(newEpcArry, newEpcArryLen[0]);
		} else {
			Log.e(TAG, "blockWriteEPCToSingleTag() err:" + errorCode[0]);
		}
		return result;
	}

	/**
	 * 关闭读写器
	 * 
	 * @return
	 */
	public synchronized boolean close() {
		// Power is switched off only after the disconnect succeeds, with the handle reset to -1
		// first. If the disconnect fails, the handle is kept and power stays on.
		boolean result = UHFApi.UhfReaderDisconnect(flag_com, mFlagCrc.getValue());
		if (result) {
			flag_com = -1;
			return UHFApi.UhfSelDev(config.getDeviceName(), POWER_OFF);
		} else {
			return false;
		}
	}

	/**
	 * Uses no reader state, so it is not synchronized. It removes dashes, upper-cases the text and
	 * drops the first four characters: "3000-1234-5678" becomes "12345678". The string must keep
	 * at least four characters after the dashes are removed, or substring throws.
	 */
	public String convertUiiToEPC(String uii) {
		if (StringUtility.isEmpty(uii)) {
			return "";
		}
		uii = uii.replace("-", "").toUpperCase();
		return uii.substring(4, uii.length());
	}

	/**
	 * 根据索引号删除过滤
	 * 
	 * @return
	 */
	public synchronized boolean deleteFilterByIndex(int fn) {
		// The index is cast to a byte, so values outside 0–255 wrap.
		byte[] errorCode = new byte[1];
		return UHFApi.UhfDeleteFilterByIndex(flag_com, (byte) fn, errorCode, mFlagCrc.getValue());
	}

	/**
	 * 进入休眠模式
	 * 
	 * @return
	 */
	public synchronized boolean enterSleepMode() {
		return UHFApi.UhfEnterSleepMode(flag_com, mFlagCrc.getValue());
	}

	@SuppressWarnings("deprecation")
	public synchronized boolean eraseDataByEPC(String epc, BankEnum memBank, int startAddress, int length, String pwd) {
		// Both the EPC and the password must be non-empty; the range to erase is given by the
		// packed start address and a one-byte length.
		if (StringUtility.isEmpty(epc) || StringUtility.isEmpty(pwd)) {
			return false;
		}
		byte[] _epc = StringUtility.hexString2Bytes(epc);
		byte[] _pwd = StringUtility.hexString2Bytes(pwd);
		byte[] errorCode = new byte[1];
		byte[] _startAddress = new byte[2];
		if (startAddress > 127) {
			_startAddress[0] = (byte) (0x80 | startAddress >> 7);
			_startAddress[1] = (byte) (startAddress & 0x7F);
		} else {
			_startAddress[0] = (byte) startAddress;
		}
		boolean result = UHFApi.UhfEraseDataByEPC(flag_com, _epc, memBank.getValue(), _startAddress, (byte) length, _pwd, errorCode, mFlagCrc.getValue());
		if (!result) {
			Log.e(TAG, "eraseDataByEPC() err:" + errorCode[0]);
		}
		return result;
	}

	/**
	 * 定点擦写
	 * 
	 * @param accessEpc
	 * @param memBank
	 * @param startAddress
	 * @param length
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized String eraseDataFromSingleTag(String accessEpc, BankEnum memBank, int startAddress, int length) {
		// The accessEpc string is converted to bytes and sent as recB, in the same argument
		// position that the write methods use for the password.
		if (StringUtility.isEmpty(accessEpc)) {
			return null;
		}
		byte[] recB = StringUtility.hexString2Bytes(accessEpc);
		byte[] errorCode = new byte[1];
		byte[] _startAddress = new byte[2];
		String result = null;
		if (startAddress > 127) {
			_startAddress[0] = (byte) (0x80 | (startAddress >> 7));
			_startAddress[1] = (byte) (startAddress & 0x7F);
		} else {
			_startAddress[0] = (byte) startAddress;
		}

		byte[] epc = new byte[255];
		boolean res = UHFApi.UhfEraseDataFromSingleTag(flag_com, recB, memBank.getValue(), _startAddress, (byte) length, epc, errorCode, mFlagCrc.getValue());
		if (res) {
			// Reply length comes from the first returned byte: its top five bits are a word count,
			// plus one, times two bytes. For example, 0x30 gives (6 + 1) * 2 = 14 bytes. The same
			// rule sizes the replies of killSingleTag and lockMemFromSingleTag.
			int len = ((epc[0] >> 3) + 1) * 2;
			result = StringUtility.bytes2HexString(epc, len);
		} else {
			Log.e(TAG, "eraseDataFromSingleTag() err:" + errorCode[0]);
		}
		return result;
	}

	/**
	 * 通过五种枚举的存储区状态加锁内容，合成lock码
	 * 
	 * @param killMode
	 * @param accessMode
	 * @param epcMode
	 * @param tidMode
	 * @param userMode
	 * @return
	 */
	public synchronized String generateLockCode(LockModeEnum killMode, LockModeEnum accessMode, LockModeEnum epcMode, LockModeEnum tidMode, LockModeEnum userMode) {
		// Packs five two-bit mask fields and five two-bit action fields into three bytes. kill
		// sets mask 0x0C of byte 0 and action bits 0x03 of byte 1; access sets mask 0x03 of byte 0
		// and action 0xC0 of byte 2; EPC sets mask 0xC0 of byte 1 and action 0x30 of byte 2; TID
		// sets mask 0x30 of byte 1 and action 0x0C of byte 2; user sets mask 0x0C of byte 1 and
		// action 0x03 of byte 2.
		byte _killMode = killMode.getValue();
		byte _accessMode = accessMode.getValue();
		byte _epcMode = epcMode.getValue();
		byte _tidMode = tidMode.getValue();
		byte _userMode = userMode.getValue();
		// Order matters: the kill step assigns bytes 0 and 1 outright, and the access step assigns
		// byte 2 outright. Every later step only ORs its bits in or ANDs its own bits out, so
		// earlier fields survive. Moving kill or access later would wipe the fields written before
		// them.
		byte[] lock = new byte[] { 0x00, 0x00, 0x00 };
		// 处理killMode
		if (_killMode == 1) // 加锁
		{
			// For each area, LOCK sets action 10, UNLOCK 00, PLOCK 11 and PUNLOCK 01, each with
			// both mask bits set. Any other value, HOLD included, leaves both mask and action at
			// zero.
			lock[0] = (byte) 0x0c;
			lock[1] = (byte) 0x02;
		} else if (_killMode == 2) // 解锁
		{
			lock[0] = (byte) 0x0c;
			lock[1] = (byte) 0x00;
		} else if (_killMode == 3) // 永久加密
		{
			lock[0] = (byte) 0x0c;
			lock[1] = (byte) 0x03;
		} else if (_killMode == 4) // 永久解锁
		{
			lock[0] = (byte) 0x0c;
			lock[1] = (byte) 0x01;
		} else // 状态不变
		{
			lock[0] = (byte) 0x00;
			lock[1] = (byte) 0x00;
		}
		// 处理accessMode
		if (_accessMode == 1) // 加锁
		{
			lock[0] |= (byte) 0x03;
			lock[2] = (byte) 0x80;
		} else if (_accessMode == 2) {
			lock[0] |= (byte) 0x03;
			lock[2] = (byte) 0x00;
		} else if (_accessMode == 3) // 永久加密
		{
			lock[0] |= (byte) 0x03;
			lock[2] = (byte) 0xc0;
		} else if (_accessMode == 4) // 永久解锁
		{
			lock[0] |= (byte) 0x03;
			lock[2] = (byte) 0x40;
		} else // 状态不变
		{
			// Keeps only the kill mask already in byte 0 and clears the access bits.
			lock[0] &= (byte) 0x0c;
			lock[2] = (byte) 0x00;
		}
		// 处理epcMode
		if (_epcMode == 1) // 加锁
		{
			lock[1] |= (byte) 0xc0;
			lock[2] |= 0x20;
		} else if (_epcMode == 2) {
			lock[1] |= (byte) 0xc0;
			lock[2] |= 0x00;
		} else if (_epcMode == 3) // 永久加密
		{
			lock[1] |= (byte) 0xc0;
			lock[2] |= 0x30;
		} else if (_epcMode == 4) // 永久解锁
		{
			lock[1] |= (byte) 0xc0;
			lock[2] |= 0x10;
		} else // 状态不变
		{
			// Clears only the EPC mask and action bits and keeps the kill and access bits. For
			// example, all HOLD except EPC LOCK yields the bytes {0x00, 0xC0, 0x20}.
			lock[1] &= 0x3f;
			lock[2] &= 0xcf;
		}
		// 处理tidMode
		if (_tidMode == 1) // 加锁
		{
			lock[1] |= 0x30;
			lock[2] |= 0x08;
		} else if (_tidMode == 2) {
			lock[1] |= 0x30;
			lock[2] |= 0x00;
		} else if (_tidMode == 3) // 永久加密
		{
			lock[1] |= 0x30;
			lock[2] |= 0x0c;
		} else if (_tidMode == 4) // 永久解锁
		{
			lock[1] |= 0x30;
			lock[2] |= 0x04;
		} else // 状态不变
		{
			lock[1] &= 0xcf;
			lock[2] &= 0xf3;
		}
		// 处理UserMode
		if (_userMode == 1) // 加锁
		{
			lock[1] |= 0x0c;
			lock[2] |= 0x02;
		} else if (_userMode == 2) {
			lock[1] |= 0x0c;
			lock[2] |= 0x00;
		} else if (_userMode == 3) // 永久加密
		{
			lock[1] |= 0x0c;
			lock[2] |= 0x03;
		} else if (_userMode == 4) // 永久解锁
		{
			lock[1] |= 0x0c;
			lock[2] |= 0x01;
		} else // 状态不变
		{
			lock[1] &= 0xf3;
			lock[2] &= 0xfc;
		}

		// The three bytes are returned as hex, ready to pass as the lockcode to lockMemByEPC or
		// lockMemFromSingleTag.
		return StringUtility.bytes2HexString(lock, lock.length);
	}

	public synchronized boolean getDataFromMultiTag(byte[] data_len, byte[] total_len, byte[] tags, byte[] packet_num, byte[] expand_parm, byte[] times, byte[] errorCode) {
		// The caller allocates every output array. This call and readInventory are the only reader
		// calls that pass no CRC flag.
		return UHFApi.UhfGetDataFromMultiTag(flag_com, data_len, total_len, tags, packet_num, expand_parm, times, errorCode);
	}

	/**
	 * 获取频率范围
	 * 
	 * @return
	 */
	public synchronized String getFrequency() {
		byte[] errorCode = new byte[1];
		byte[] param1 = new byte[1];
		byte[] param2 = new byte[1];
		byte[] freqStart = new byte[2];
		byte[] freqQuan = new byte[1];
		byte[] freqStep = new byte[1];

		String result = null;
		boolean res = UHFApi.UhfGetFrequency(flag_com, param1, param2, freqStart, freqQuan, freqStep, errorCode, mFlagCrc.getValue());
		if (res) {
			// The integer MHz is byte 0 shifted left by three plus the top three bits of byte 1.
			// The low five bits of byte 1 count 50 kHz steps when param2 is 0 and 125 kHz steps
			// otherwise. Example: start {0x71, 0x21} gives 904 + 1 = 905 MHz and 1 * 50 = 50 kHz.
			int fre_start = ((freqStart[0] & 0xff) << 3) + ((freqStart[1] & 0xff) >> 5);
			int fre_start_decimal = 0;
			int fre_end = 0;
			int fre_end_fraction = 0;
			if (param2[0] == 0) {
				fre_start_decimal = ((freqStart[1] & 0x1f) * 50);
				// The end is the start fraction plus (channels − 1) steps of freqStep units, split
				// into MHz and kHz by / and % 1000. With step 10 and 3 channels: 50 + 500 * 2 =
				// 1050, so the range ends at 906.050 MHz.
				int fre_tmp = (fre_start_decimal) + ((freqStep[0] * 50) * (freqQuan[0] - 1));
				fre_end_fraction = (fre_tmp) % 1000;
				fre_end = (fre_tmp) / 1000 + fre_start;
			} else {
				fre_start_decimal = ((freqStart[1] & 0x1f) * 125);
				int fre_tmp = (fre_start_decimal) + ((freqStep[0] * 125) * (freqQuan[0] - 1));
				fre_end_fraction = (fre_tmp) % 1000;
				fre_end = (fre_tmp) / 1000 + fre_start;
			}
			// Fractions are padded to three digits, so 50 kHz shows as "905.050". null is
			// returned when the call fails.
			result = new StringBuilder(String.valueOf(fre_start)).append(".").append(String.format(Locale.US, "%03d", fre_start_decimal)).append("~").append(String.valueOf(fre_end)).append(".")
					.append(String.format(Locale.US, "%03d", fre_end_fraction)).append("MHz").toString();
		}
		return result;
	}

	/**
	 * 硬件序列号
	 * 
	 * @return
	 */
	public synchronized String getHardwareSerialNumber() {
		// UhfGetVersion fills both a 6-byte and a 3-byte buffer; this method returns the 6-byte
		// one, and getSoftwareVersion returns the 3-byte one from the same call.
		byte[] info = new byte[6];
		byte[] version = new byte[3];
		String result = null;
		if (UHFApi.UhfGetVersion(flag_com, info, version, mFlagCrc.getValue())) {
			result = StringUtility.bytes2HexString(info, 6);
		}
		return result;
	}

	public synchronized boolean getPaStatus() {
		// Only the call's success flag is returned; the status byte it reads is discarded.
		byte[] paStatus = new byte[1];
		return UHFApi.UhfGetPaStatus(flag_com, paStatus, mFlagCrc.getValue());
	}

	/**
	 * 获取输出功率
	 * 
	 * @return
	 */
	public synchronized int getPower() {
		// Returns -1 on failure; otherwise the top bit is masked off, so a reply of 0x98 gives 24.
		int result = -1;
		byte[] power = new byte[1];
		if (UHFApi.UhfGetPower(flag_com, power, mFlagCrc.getValue())) {
			result = power[0] & 0x7F;
		}
		return result;
	}

	/**
	 * UID
	 * 
	 * @return
	 */
	public synchronized String getReaderUID() {
		String result = null;
		byte[] uid = new byte[12];
		// Returns the 12 returned bytes as hex, or null when the call fails.
		if (UHFApi.UhfGetReaderUID(flag_com, uid, mFlagCrc.getValue())) {
			result = StringUtility.bytes2HexString(uid, 12);
		}
		return result;
	}

	/**
	 * 读寄存器
	 * 
	 * @param regType
	 * @param startAddress
	 * @return
	 */
	public synchronized String getRegister(int regType, int startAddress) {
		byte[] errorCode = new byte[1];
		byte[] regData = new byte[1];
		String result = null;
		boolean res = UHFApi.UhfGetRegister(flag_com, regType, startAddress, errorCode, regData, mFlagCrc.getValue());
		if (res) {
			// Only one register byte is read back, whatever startAddress is given.
			result = StringUtility.byte2HexString(regData[0]);
		}
		return result;
	}

	/**
	 * 软件版本
	 * 
	 * @return
	 */
	public synchronized String getSoftwareVersion() {
		byte[] flags = new byte[6];
		byte[] version = new byte[3];
		String result = null;
		if (UHFApi.UhfGetVersion(flag_com, flags, version, mFlagCrc.getValue())) {
			result = StringUtility.bytes2HexString(version, 3);
		}
		return result;
	}

	/**
	 * 单次盘存标签，返回EPC,如果没有标签，则返回null
	 * 
	 * @return
	 */
	public synchronized String inventorySingleTag() {
		String epcString = null;
		byte[] epcBuf = new byte[255];
		byte[] epcLen = new byte[1];

		// Null covers both a failed call and a successful call that reports zero bytes; otherwise
		// the EPC is epcLen[0] bytes of the buffer.
		if (UHFApi.UhfInventorySingleTag(flag_com, epcLen, epcBuf, mFlagCrc.getValue())) {
			if (epcLen[0] != 0) {
				epcString = StringUtility.bytes2HexString(epcBuf, epcLen[0]);
			}
		}
		return epcString;
	}

	/**
	 * 定点销毁标签
	 * 
	 * @param pwd
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized String killSingleTag(String pwd) {
		// The password is the only input. On success the returned buffer is sized with the same
		// first-byte rule as eraseDataFromSingleTag.
		if (StringUtility.isEmpty(pwd)) {
			return null;
		}
		byte[] errorCode = new byte[1];
		String result = null;
		byte[] killAllByte = new byte[255];

		byte[] _pwd = StringUtility.hexString2Bytes(pwd);
		boolean res = UHFApi.UhfKillSingleTag(flag_com, _pwd, killAllByte, errorCode, mFlagCrc.getValue());
		if (res) {
			int len = ((killAllByte[0] >> 3) + 1) * 2;
			result = StringUtility.bytes2HexString(killAllByte, len);
		} else {
			Log.e(TAG, "killSingleTag() err:" + errorCode[0]);
		}
		return result;
	}

	/**
	 * 通过EPC销毁标签
	 * 
	 * @param epc
	 * @param pwd
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized boolean killTagByEPC(String epc, String pwd) {
		// Returns false without calling the module if either string is empty; on failure the
		// module's error code is logged.
		if (StringUtility.isEmpty(epc) || StringUtility.isEmpty(pwd)) {
			return false;
		}
		byte[] errorCode = new byte[1];
		byte[] epcByte = StringUtility.hexString2Bytes(epc);
		byte[] _pwd = StringUtility.hexString2Bytes(pwd);
		boolean res = UHFApi.UhfKillTagByEPC(flag_com, epcByte, _pwd, errorCode, mFlagCrc.getValue());
		if (!res) {
			Log.e(TAG, "killTagByEPC() err:" + errorCode[0]);
		}
		return res;
	}

	/**
	 * 通过标签epc号对标签的操作区进行加锁
	 * 
	 * @param accessEpc
	 * @param lockcode
	 *            lock码
	 * @param pwd
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized boolean lockMemByEPC(String accessEpc, String lockcode, String pwd) {
		// lockcode is not checked here, so an empty string reaches hexString2Bytes as given;
		// generateLockCode produces a suitable value.
		if (StringUtility.isEmpty(accessEpc) || StringUtility.isEmpty(pwd)) {
			return false;
		}
		byte[] epc = StringUtility.hexString2Bytes(accessEpc);
		byte[] _pwd = StringUtility.hexString2Bytes(pwd);
		byte[] errorCode = new byte[1];
		byte[] lockCode = StringUtility.hexString2Bytes(lockcode);
		boolean result = UHFApi.UhfLockMemByEPC(flag_com, epc, lockCode, _pwd, errorCode, mFlagCrc.getValue());
		if (!result) {
			Log.e(TAG, "lockMemByEPC() err:" + errorCode[0]);
		}
		return result;
	}

	/**
	 * 定点锁
	 * 
	 * @param accessEpc
	 * @param lockCode
	 *            lock码
	 * @return
	 */
	public synchronized String lockMemFromSingleTag(String accessEpc, String lockCode) {
		// Returns hex of the reply cut by the first-byte length rule, or null on empty input or
		// failure.
		if (StringUtility.isEmpty(accessEpc)) {
			return null;
		}
		String result = null;
		byte[] recB = StringUtility.hexString2Bytes(accessEpc);
		byte[] errorCode = new byte[1];
		byte[] lockCodes = StringUtility.hexString2Bytes(lockCode);
		byte[] lockData = new byte[255];
		boolean res = UHFApi.UhfLockMemFromSingleTag(flag_com, recB, lockCodes, lockData, errorCode, mFlagCrc.getValue());
		if (res) {
			int len = ((lockData[0] >> 3) + 1) * 2;
			result = StringUtility.bytes2HexString(lockData, len);
		} else {
			Log.e(TAG, "lockMemFromSingleTag() err:" + errorCode[0]);
		}

		return result;
	}

	/**
	 * 打开读写器
	 * 
	 * @param flageCrc
	 *            是否使用CRC
	 * @return
	 */
	public synchronized boolean open(UHFCrcFlagEnum flageCrc) {
		// Order: store the CRC flag, power the device on, connect, then set the power to 24. A
		// handle of -1 means the connection failed, and false is returned while the module stays
		// powered.
		mFlagCrc = flageCrc;
		boolean result = UHFApi.UhfSelDev(config.getDeviceName(), POWER_ON);
		if (result) {
			flag_com = UHFApi.UhfReaderConnect(config.getUart(), config.getBaudrate(), flageCrc.getValue());
			if (flag_com != -1) {
				setPower(24);
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * 自动读取
	 * 
	 * @param accessEpc
	 * @param mem
	 * @param startAddress
	 * @param length
	 * @param pwd
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized String readDataByEPC(String accessEpc, BankEnum mem, int startAddress, int length, String pwd) {
		// length counts 16-bit words: the hex result covers length * 2 bytes of the 255-byte
		// buffer. For example, 4 words gives 8 bytes.
		if (StringUtility.isEmpty(accessEpc) || StringUtility.isEmpty(pwd)) {
			return null;
		}
		byte[] epc = StringUtility.hexString2Bytes(accessEpc);
		byte[] rublData = new byte[255];
		byte[] errorCode = new byte[1];
		byte[] _pwd = StringUtility.hexString2Bytes(pwd);
		byte[] _startAddress = new byte[2];
		if (startAddress > 127) {
			_startAddress[0] = (byte) (0x80 | startAddress >> 7);
			_startAddress[1] = (byte) (startAddress & 0x7F);
		} else {
			_startAddress[0] = (byte) startAddress;
		}
		String result = null;
		boolean res = UHFApi.UhfReadDataByEPC(flag_com, epc, mem.getValue(), _startAddress, (byte) length, _pwd, rublData, errorCode, mFlagCrc.getValue());
		if (res) {
			result = StringUtility.bytes2HexString(rublData, length * 2);
		} else {
			Log.e(TAG, "readDataByEPC() err:" + errorCode[0]);
		}
		return result;
	}

	/**
	 * 定点读取
	 * 
	 * @param accessEpc
	 * @param mem
	 * @param startAddress
	 * @param length
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized SimpleRFIDEntity readDataFromSingleTag(String accessEpc, BankEnum mem, int startAddress, int length) {
		// On success the result carries the reply EPC, the type text "UHF", and length * 2 bytes
		// of data as hex. Failure logs the error code and returns null.
		if (StringUtility.isEmpty(accessEpc)) {
			return null;
		}
		byte[] recB = StringUtility.hexString2Bytes(accessEpc);
		byte[] rublData = new byte[255];
		byte[] errorCode = new byte[1];
		byte[] _startAddress = new byte[2];
		SimpleRFIDEntity simpleRFIDEntity = null;
		if (startAddress > 127) {
			_startAddress[0] = (byte) (0x80 | startAddress >> 7);
			_startAddress[1] = (byte) (startAddress & 0x7F);
		} else {
			_startAddress[0] = (byte) startAddress;
		}

		byte[] readEpcLen = new byte[1];
		byte[] readEpc = new byte[255];

		boolean res = UHFApi.UhfReadDataFromSingleTag(flag_com, recB, mem.getValue(), _startAddress, (byte) length, rublData, readEpc, readEpcLen, errorCode, mFlagCrc.getValue());
		if (res) {
			String epc = StringUtility.bytes2HexString(readEpc, readEpcLen[0]);
			simpleRFIDEntity = new SimpleRFIDEntity(epc, "UHF");
			String data = StringUtility.bytes2HexString(rublData, length * 2);
			simpleRFIDEntity.setData(data);
			return simpleRFIDEntity;
		}
		Log.e(TAG, "readDataFromSingleTag() err:" + errorCode[0]);
		return null;
	}

	public synchronized boolean readFilterByIndex(byte[] filterData_len, byte[] total_len, byte[] tags, byte[] packet_num, byte[] lock_flags, byte[] expand_parm, byte[] times,
			byte[] lock_num, byte[] errorCode) {

		// param is allocated and filled by the native call but not returned; the caller's arrays
		// receive the rest.
		byte[] param = new byte[1];
		boolean result = UHFApi.UhfReadFilterByIndex(flag_com, param, filterData_len, total_len, tags, packet_num, lock_flags, expand_parm, times, lock_num, errorCode);
		return result;
	}

	/**
	 * 返回当前天线盘点到的所有标签
	 * 
	 * @return
	 */
	public synchronized String readInventory() {
		// Same null rules as inventorySingleTag, but it reads results gathered by startInventory
		// rather than starting a new round.
		String epcString = null;
		byte[] epcBuf = new byte[255];
		byte[] epcLen = new byte[1];
		if (UHFApi.UhfReadInventory(flag_com, epcLen, epcBuf)) {
			if (epcLen[0] != 0) {
				epcString = StringUtility.bytes2HexString(epcBuf, epcLen[0]);
			}
		}
		return epcString;
	}

	/**
	 * 通过EPC读取最大数据
	 * 
	 * @param accessEpc
	 * @param mem
	 * @param startAddress
	 * @param length
	 * @param pwd
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized String readMaxDataByEPC(String accessEpc, BankEnum mem, int startAddress, int length, String pwd) {
		// The byte count comes from ublDataLen[0] as returned by the module, not from the length
		// argument.
		if (StringUtility.isEmpty(accessEpc) || StringUtility.isEmpty(pwd)) {
			return null;
		}
		byte[] epc = StringUtility.hexString2Bytes(accessEpc);
		byte[] rublData = new byte[255];
		byte[] errorCode = new byte[1];
		byte[] _pwd = StringUtility.hexString2Bytes(pwd);
		byte[] _startAddress = new byte[2];
		byte[] ublDataLen = new byte[1];
		if (startAddress > 127) {
			_startAddress[0] = (byte) (0x80 | startAddress >> 7);
			_startAddress[1] = (byte) (startAddress & 0x7F);
		} else {
			_startAddress[0] = (byte) startAddress;
		}
		boolean res = UHFApi.UhfReadMaxDataByEPC(flag_com, epc, mem.getValue(), _startAddress, _pwd, ublDataLen, rublData, errorCode, mFlagCrc.getValue());
		if (res) {
			int len = ublDataLen[0];
			return StringUtility.bytes2HexString(rublData, len);
		}
		Log.e(TAG, "readMaxDataByEPC() err:" + errorCode[0]);
		return null;
	}

	/**
	 * 定点读取最大数据
	 * 
	 * @param accessEpc
	 * @param mem
	 * @param startAddress
	 * @param length
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized SimpleRFIDEntity readMaxDataFromSingleTag(String accessEpc, BankEnum mem, int startAddress, int length) {
		// The EPC string takes dataLen[0] bytes of the epc buffer, while the data string always
		// covers the full 255-byte data buffer; one_len is filled and discarded.
		if (StringUtility.isEmpty(accessEpc)) {
			return null;
		}
		byte[] recB = StringUtility.hexString2Bytes(accessEpc);
		byte[] errorCode = new byte[1];
		byte[] _startAddress = new byte[2];
		byte[] one_len = new byte[1];
		byte[] data = new byte[255];
		byte[] dataLen = new byte[1];
		SimpleRFIDEntity simpleRFIDEntity = null;
		byte[] epc = new byte[255];

		if (startAddress > 127) {
			_startAddress[0] = (byte) (0x80 | startAddress >> 7);
			_startAddress[1] = (byte) (startAddress & 0x7F);
		} else {
			_startAddress[0] = (byte) startAddress;
		}

		boolean res = UHFApi.UhfReadMaxDataFromSingleTag(flag_com, recB, mem.getValue(), _startAddress, one_len, data, epc, dataLen, errorCode, mFlagCrc.getValue());
		if (res) {
			String epcStr = StringUtility.bytes2HexString(epc, dataLen[0]);
			simpleRFIDEntity = new SimpleRFIDEntity(epcStr, "UHF");
			String dataStr = StringUtility.bytes2HexString(data, 255);
			simpleRFIDEntity.setData(dataStr);
			return simpleRFIDEntity;
		} else {
			Log.e(TAG, "readMaxDataFromSingleTag() err:" + errorCode[0]);
		}
		return null;
	}

	public synchronized boolean resetRegister() {
		// Like saveRegister and stopOperation, this returns only the module's success flag.
		return UHFApi.UhfResetRegister(flag_com, mFlagCrc.getValue());
	}

	/**
	 * 将寄存器中的所有数值保存
	 * 
	 * @return
	 */
	public synchronized boolean saveRegister() {
		return UHFApi.UhfSaveRegister(flag_com, mFlagCrc.getValue());
	}

	/**
	 * 根据过滤规则索引值启动过滤规则
	 * 
	 * @param filterIndex
	 *            过滤规则索引
	 * @param operation
	 * @return
	 */
	public synchronized boolean selectFilterByIndex(int filterIndex, int operation) {
		byte[] errorCode = new byte[1];
		// Both arguments are cast to bytes before they are sent.
		return UHFApi.UhfSelectFilterByIndex(flag_com, (byte) filterIndex, (byte) operation, errorCode, mFlagCrc.getValue());
	}

	/**
	 * 设置读取器的射频功能参数
	 * 
	 * @param param1
	 * @param param2
	 *            信道选择
	 * @param startFreq
	 *            起始频率
	 * @param freqQuan
	 *            通道数
	 * @param freqStep
	 *            通道间隔量
	 * @param crc16
	 * @return
	 */
	public synchronized boolean setFrequency(byte param1, byte param2, byte[] startFreq, byte freqQuan, byte freqStep, byte crc16) {
		// Arguments pass straight to the module; getFrequency decodes the same start,
		// channel-count and step fields.
		return UHFApi.UhfSetFrequency(flag_com, param1, param2, startFreq, freqQuan, freqStep, crc16, mFlagCrc.getValue());
	}

	/**
	 * 设置输出功率
	 * 
	 * @param ant
	 *            输出功率，大于24时按24设置
	 * @return
	 */
	public synchronized boolean setPower(int ant) {
		// Values above 24 are lowered to 24; lower values, including negatives, are cast to a byte
		// unchanged. The first argument is always 1.
		int power = ant > 24 ? 24 : ant;
		return UHFApi.UhfSetPower(flag_com, (byte) 1, (byte) power, mFlagCrc.getValue());
	}

	/**
	 * 写寄存器
	 * 
	 * @param accordType
	 * @param startAddress
	 * @param setData
	 * @return
	 */
	public synchronized boolean setRegister(int accordType, int startAddress, String setData) {
		byte[] errorCode = new byte[1];
		// setData is sent as the bytes of its hex text; accordType and startAddress pass through
		// as ints.
		byte[] regData = StringUtility.hexString2Bytes(setData);
		return UHFApi.UhfSetRegister(flag_com, accordType, startAddress, regData, errorCode, mFlagCrc.getValue());
	}

	/**
	 * 获取过滤器
	 * 
	 * @param filterIndex
	 *            过滤器的索引值
	 * @param flags
	 * @return
	 */
	public synchronized boolean startGetFilterByIndex(int filterIndex, int flags) {
		byte[] errorCode = new byte[1];
		// Results are read afterwards through readFilterByIndex.
		return UHFApi.UhfStartGetFilterByIndex(flag_com, (byte) filterIndex, (byte) flags, errorCode, mFlagCrc.getValue());
	}

	/**
	 * 单次或多次盘存标签
	 * 
	 * @param repeat
	 *            盘存次数
	 * @param inventoryFilter
	 * @return
	 */
	public synchronized boolean startInventory(byte repeat, byte inventoryFilter) {
		// Starts an inventory round; readInventory then returns the tags it found.
		return UHFApi.UhfStartInventory(flag_com, repeat, inventoryFilter, mFlagCrc.getValue());
	}

	/**
	 * 盘存标签并连续读取标签数据
	 * 
	 * @param accessEpc
	 * @param mem
	 * @param startAddress
	 * @param length
	 * @param filterFlag
	 *            1:EPC过滤 2:自定义过滤
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized boolean startReadDataFromMultiTag(String accessEpc, BankEnum mem, int startAddress, int length, int filterFlag) {

		// accessEpc must be non-empty even when filterFlag selects the custom filter.
		if (StringUtility.isEmpty(accessEpc)) {
			return false;
		}
		byte[] epc = StringUtility.hexString2Bytes(accessEpc);
		byte[] _startAddress = new byte[2];
		if (startAddress > 127) {
			_startAddress[0] = (byte) (0x80 | startAddress >> 7);
			_startAddress[1] = (byte) (startAddress & 0x7F);
		} else {
			_startAddress[0] = (byte) startAddress;
		}
		byte[] filter = null;
		byte filterSet = 0;
		// filterFlag 1 sends filterSet 0 with the two bytes {0x03, 0x20}. Any flag other than 1 or
		// 2 leaves filter null and filterSet 0.
		if (filterFlag == 1) // EPC过滤
		{
			filterSet = (byte) 0x00;
			filter = new byte[] { 0x03, 0x20 };
		}
		else if (filterFlag == 2) // 自定义过滤
		{
			filterSet = (byte) 0x01;
			// The second address byte is inserted only when the first carries 0x80, that is for
			// addresses above 127. Example: USER bank, address 200, length 4 gives {3, 0x81, 4,
			// 0x48, 0x03, 0x20}.
			if ((_startAddress[0] & 0x80) == 0x80) {
				filter = new byte[] { mem.getValue(), _startAddress[0], (byte) length, _startAddress[1], 0x03, 0x20 };
				
			} else {
				filter = new byte[] { mem.getValue(), _startAddress[0], (byte) length, 0x03, 0x20 };

			}
		}
		boolean res = UHFApi.UhfStartReadDataFromMultiTag(flag_com, epc, mem.getValue(), _startAddress, (byte) length, filterSet, filter, mFlagCrc.getValue());
		return res;
	}

	/**
	 * 停止操作
	 * 
	 * @return true 成功 false 失败
	 */
	public synchronized boolean stopOperation() {
		return UHFApi.UhfStopOperation(flag_com, mFlagCrc.getValue());
	}

	/**
	 * 提交更新
	 * 
	 * @return
	 */
	public synchronized boolean updateCommit() {
		byte[] errorCode = new byte[1];
		// Sends no data and returns only the success flag; errorCode is filled and discarded.
		return UHFApi.UhfUpdateCommit(flag_com, errorCode, mFlagCrc.getValue());
	}

	public synchronized byte[] updateInit() {
		byte[] errorCode = new byte[1];
		byte[] number = new byte[4];

		// Connects by UART and baud rate instead of using flag_com, but still reads mFlagCrc, so
		// open must have set it. Only a native result of exactly 1 returns the 4-byte number;
		// anything else gives null.
		int result = UHFApi.UhfUpdateInit(config.getUart(), config.getBaudrate(), errorCode, number, mFlagCrc.getValue());
		if (result != 1) {
			return null;
		}
		return number;
	}

	/**
	 * 待更新的数据传送到模块
	 * 
	 * @param isopen
	 * @param startadd
	 * @param senddatatotal
	 * @param writedata
	 * @return
	 */
	public synchronized boolean updateSendData(byte isopen, byte startadd, int senddatatotal, byte[] writedata) {
		byte[] errorCode = new byte[1];
		// writedata goes to the module as given, with no hex conversion.
		return UHFApi.UhfUpdateSendData(flag_com, errorCode, isopen, startadd, senddatatotal, writedata, mFlagCrc.getValue());
	}

	/**
	 * 待更新的key传送到模块
	 * 
	 * @param senddata
	 * @return
	 */
	public synchronized boolean updateSendRN32(byte[] senddata) {
		byte[] errorCode = new byte[1];
		// senddata goes to the module unchanged.
		return UHFApi.UhfUpdateSendRN32(flag_com, senddata, errorCode, mFlagCrc.getValue());
	}

	/**
	 * 待更新的数据尺寸发送到模块
	 * 
	 * @param structotalnum
	 * @return
	 */
	public synchronized boolean updateSendSize(byte[] structotalnum) {
		byte[] errorCode = new byte[1];
		// The size bytes are sent as given.
		return UHFApi.UhfUpdateSendSize(flag_com, errorCode, structotalnum, mFlagCrc.getValue());
	}

	/**
	 * 自动写数据
	 * 
	 * @param accessEpc
	 * @param mem
	 * @param startAddress
	 * @param writeData
	 * @param pwd
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized boolean writeDataByEPC(String accessEpc, BankEnum mem, int startAddress, String writeData, String pwd) {
		// Always sends a length of 1 with the packed start address, whatever the size of
		// writeData; all three strings must be non-empty.
		if (StringUtility.isEmpty(accessEpc) || StringUtility.isEmpty(pwd) || StringUtility.isEmpty(writeData)) {
			return false;
		}
		byte[] epc = StringUtility.hexString2Bytes(accessEpc);
		byte[] _pwd = StringUtility.hexString2Bytes(pwd);

		byte[] errorCode = new byte[1];
		byte[] _startAddress = new byte[2];
		byte _length = 1;
		byte[] _writeData = StringUtility.hexString2Bytes(writeData);
		if (startAddress > 127) {
			_startAddress[0] = (byte) (0x80 | startAddress >> 7);
			_startAddress[1] = (byte) (startAddress & 0x7F);
		} else {
			_startAddress[0] = (byte) startAddress;
		}
		boolean result = UHFApi.UhfWriteDataByEPC(flag_com, epc, mem.getValue(), _startAddress, _length, _pwd, _writeData, errorCode, mFlagCrc.getValue());
		if (!result) {
			Log.e(TAG, "writeDataByEPC() err:" + errorCode[0]);
		}
		return result;
	}

	/**
	 * 指定地址写
	 * 
	 * @param pwd
	 * @param mem
	 * @param startAddress
	 * @param length
	 * @param writeData
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized String writeDataToSingleTag(String pwd, BankEnum mem, int startAddress, int length, String writeData) {
		// The count returned in writeDataLen[0] limits how many bytes of the epc buffer become the
		// returned hex string.
		if (StringUtility.isEmpty(pwd) || StringUtility.isEmpty(writeData)) {
			return null;
		}
		String result = null;
		byte[] recB = StringUtility.hexString2Bytes(pwd);
		byte[] _writeData = StringUtility.hexString2Bytes(writeData);

		byte[] errorCode = new byte[1];
		byte[] _startAddress = new byte[2];
		if (startAddress > 127) {
			_startAddress[0] = (byte) (0x80 | startAddress >> 7);
			_startAddress[1] = (byte) (startAddress & 0x7F);
		} else {
			_startAddress[0] = (byte) startAddress;
		}
		byte[] writeDataLen = new byte[1];
		byte[] epc = new byte[255];

		boolean res = UHFApi.UhfWriteDataToSingleTag(flag_com, recB, mem.getValue(), _startAddress, (byte) length, _writeData, epc, writeDataLen, errorCode, mFlagCrc.getValue());
		if (res) {
			result = StringUtility.bytes2HexString(epc, writeDataLen[0]);
		} else {
			Log.e(TAG, "writeDataToSingleTag() err:" + errorCode[0]);
		}
		return result;
	}

	/**
	 * 存储区
	 */
	public enum BankEnum {
		/**
		 * The byte value is sent as the memBank or mem argument to the native calls.
		 */
		RESERVED((byte) 0), UII((byte) 1), TID((byte) 2), USER((byte) 3);

		private final byte value;

		private BankEnum(byte value) {
			this.value = value;
		}

		public byte getValue() {
			return value;
		}

	}

	public enum UHFCrcFlagEnum {
		/**
		 * The byte value is the last argument of almost every native call and of UhfReaderConnect.
		 */
		NONUSE((byte) 0x00), USE((byte) 0x01);

		private final byte value;

		private UHFCrcFlagEnum(byte value) {
			this.value = value;
		}

		public byte getValue() {
			return value;
		}

	}

	public enum LockModeEnum {
		/**
		 * generateLockCode matches these byte values 0 to 4; HOLD, or any unmatched value, leaves
		 * an area's bits at zero.
		 */
		HOLD((byte) 0), LOCK((byte) 1), UNLOCK((byte) 2), PLOCK((byte) 3), PUNLOCK((byte) 4);

		private final byte value;

		private LockModeEnum(byte value) {
			this.value = value;
		}

		public byte getValue() {
			return value;
		}
	}

}
