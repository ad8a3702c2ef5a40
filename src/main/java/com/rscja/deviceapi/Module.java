/*
 * Process-wide singleton that drives a device module through DeviceAPI. init, powerOn and the
 * deprecated SerailOpen pick a DeviceConfiguration from an integer module number and keep it in
 * config. free, powerOff, SerailClose and uartSwitch later reuse that config's device name, so
 * they need an earlier successful init or powerOn; otherwise the first three return false. send,
 * receive and sendAndReceive go to DeviceAPI without config, and the configuring and sending
 * methods are synchronized on the instance.
 */
package com.rscja.deviceapi;

import android.util.Log;

import com.rscja.deviceapi.exception.ConfigurationException;

public class Module {

	/**
	 * Last configuration chosen by init, powerOn or SerailOpen; it outlives those calls and is
	 * shared by every later call on the singleton.
	 */
	protected DeviceConfiguration config = null;
	private static final String TAG = "DeviceAPI_Module";

	private static Module single = null;

	private Module() {
	}

	/**
	 * 返回Module实例
	 */
	public synchronized static Module getInstance()
			throws ConfigurationException {
		if (single == null) {
			synchronized (Module.class) {
				if (single == null) {
					single = new Module();
				}
			}
		}
		return single;
	}

	/**
	 * 初始化一体机模块
	 * 
	 * @param module
	 *            模块类型
	 * @return 若是初始化成功，返回true；若是初始化失败，返回false
	 */
	public synchronized boolean init(int module) {

		// Cases 2, 5 and 6 all build the RFID configuration. An unlisted module number leaves
		// config as an earlier call set it, so init proceeds with that older configuration and
		// fails below only if none was ever set.
		switch (module) {
		case 1:
			try {
				config = DeviceConfiguration.builder1DConfiguration();
			} catch (ConfigurationException e) {
				// A builder failure is printed and config is cleared, so init returns false.
				e.printStackTrace();
				config = null;
			}
			break;
		case 2:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 3:
			try {
				config = DeviceConfiguration.builderUHFConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 4:
			try {
				config = DeviceConfiguration.builderFingerprintConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 5:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 6:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		default:
			break;
		}
		if (config == null) {
			return false;
		}
		// Uses the configuration's own baud rate and passes module on; any non-negative return
		// counts as success, e.g. 0 gives true and -3 gives false.
		int ret = getDeviceAPI().ModuleInit(config.getDeviceName(), config.getUart(), config.getBaudrate(), module);
		if (ret > -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 初始化一体机模块
	 * 
	 * @param module
	 *            模块类型
	 * @param baudrate
	 *            波特率
	 * @return 若是初始化成功，返回true；若是初始化失败，返回false
	 */
	public synchronized boolean init(int module, int baudrate) {

		// Same selection as init(int); only the baud rate handed to ModuleInit differs.
		switch (module) {
		case 1:
			try {
				config = DeviceConfiguration.builder1DConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 2:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 3:
			try {
				config = DeviceConfiguration.builderUHFConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 4:
			try {
				config = DeviceConfiguration.builderFingerprintConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 5:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 6:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		default:
			break;
		}
		if (config == null) {
			return false;
		}
		// The caller's baudrate replaces config.getBaudrate().
		int ret = getDeviceAPI().ModuleInit(config.getDeviceName(), config.getUart(), baudrate, module);
		if (ret > -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 初始化一体机模块
	 * 
	 * @param module
	 *            模块类型
	 * @param baudrate
	 *            波特率
	 * @param databits
	 *            数据位
	 * @param stopbits
	 *            停止位
	 * @param check
	 *            校验位
	 * @return 若是初始化成功，返回true；若是初始化失败，返回false
	 */
	public synchronized boolean init(int module, int baudrate, int databits, int stopbits, int check) {

		switch (module) {
		case 1:
			try {
				config = DeviceConfiguration.builder1DConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 2:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 3:
			try {
				config = DeviceConfiguration.builderUHFConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 4:
			try {
				config = DeviceConfiguration.builderFingerprintConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 5:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 6:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		default:
			break;
		}
		if (config == null) {
			return false;
		}
		// Plain ModuleInit is tried first, and databits, stopbits and check are used only if it
		// fails.
		int ret = getDeviceAPI().ModuleInit(config.getDeviceName(), config.getUart(), baudrate, module);
		if (ret > -1) {
			return true;
		} else {
			Log.i(TAG, "DeviceName="+config.getDeviceName()+ "   Uart= "+config.getUart()+"   getBaudrate= "+baudrate +"   module="+module+
					"   databits="+databits+"   stopbits="+stopbits+"   check="+check);
			// Fallback that also passes the framing values, and its result alone decides the
			// return; e.g. ModuleInit -1 followed by ModuleInitEx 0 gives true.
			int retEx = getDeviceAPI().ModuleInitEx(config.getDeviceName(), config.getUart(), baudrate, module,
					databits, stopbits, check);
			if (retEx > -1) {
				return true;
			} else {
				return false;
			}
			
		}
	}

	/**
	 * Returns false without calling DeviceAPI until config has been set.
	 */
	public synchronized boolean free() {
		if (config != null) {
			int ret = getDeviceAPI().ModuleFree(config.getDeviceName());
			// Unlike init, only -1 counts as failure here, so a return of -2 reports success.
			if (ret != -1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Indirection used by the configuration, power and UART methods; send, receive and
	 * sendAndReceive call DeviceAPI.getInstance() directly instead.
	 */
	protected DeviceAPI getDeviceAPI() {
		return DeviceAPI.getInstance();
	}

	public synchronized boolean send(byte[] data) {
		// Null or empty data is rejected before the device call.
		if (data == null || data.length == 0) {
			return false;
		}
		int ret = DeviceAPI.getInstance().ModuleSend(data, data.length);
		// Success requires exactly 0; any other code is logged and reported as false.
		if (ret == 0) {
			return true;
		} else {
			Log.e(TAG, "send() err:" + ret);
			return false;
		}
	}

	/**
	 * Not synchronized, so it can run while another thread is inside send or init.
	 */
	public byte[] receive() {
		return DeviceAPI.getInstance().ModuleReceive();
	}
	
	public byte[] receiveEx() {
		return DeviceAPI.getInstance().ModuleReceiveEx();
	}

	public synchronized int sendAndReceive(byte[] sendData, byte[] receiveData) {

		// Any null or empty buffer yields -1 without a device call; otherwise the raw result,
		// whatever its sign, is logged and returned.
		if (sendData == null || sendData.length == 0 || receiveData == null || receiveData.length == 0) {
			return -1;
		}

		int result = DeviceAPI.getInstance().ModuleSendAndReceive(sendData, sendData.length, receiveData, receiveData.length);
		Log.d(TAG, "sendAndReceive result:" + result);
		return result;
	}

	@Deprecated
	synchronized boolean SerailOpen(int model, int baudrate, int flgType) {
		// Only models 1 to 3 set config here; other values keep the earlier config. flgType goes
		// through unchanged to DeviceAPI.SerailOpen.
		switch (model) {
		case 1:
			try {
				config = DeviceConfiguration.builder1DConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			
			break;
		case 2:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			
			break;
		case 3:
			try {
				config = DeviceConfiguration.builderUHFConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
	
			break;
		default:
			break;
		}
		if (config == null) {
			return false;
		}
		
		int ret = getDeviceAPI().SerailOpen(config.getDeviceName(), config.getUart(), baudrate, model, flgType);
		if (ret != -1)
			return true;
		else
			return false;
	}

	@Deprecated
	synchronized boolean SerailClose() {
		if (config != null) {
			int ret = getDeviceAPI().SerailClose(config.getDeviceName());
			if (ret != -1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Deprecated
	public synchronized boolean uartSwitch2(int flgType) {
		int ret = -1;

		// Only flgType 2, 4 and 7 call UartSwitch; any other value leaves ret at -1 and returns
		// false. The switch uses DeviceConfiguration.getModel(), so config need not be set.
		switch (flgType) {
		case 2:

			try {
				// For 2 and 4 the BDNavigation port is closed before switching; a failure there is
				// printed and the switch still runs.
				BDNavigation.getInstance().setClosePort();
			} catch (ConfigurationException e) {
				e.printStackTrace();
			}

			ret = getDeviceAPI().UartSwitch(DeviceConfiguration.getModel(), flgType);
			break;
		case 4:

			try {
				BDNavigation.getInstance().setClosePort();
			} catch (ConfigurationException e) {
				e.printStackTrace();
			}

			ret = getDeviceAPI().UartSwitch(DeviceConfiguration.getModel(), flgType);
			break;
		case 7:

			// For 7 the order is reversed: switch first, then reopen the BDNavigation port, whose
			// failure does not change the result.
			ret = getDeviceAPI().UartSwitch(DeviceConfiguration.getModel(), flgType);

			try {
				BDNavigation.getInstance().setOpenPort();
			} catch (ConfigurationException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

		if (ret != -1) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 上电
	 * 
	 * @param module
	 *            模块标识号
	 * @return 若是上电成功，返回true；若是上电失败，返回false
	 */
	public synchronized boolean powerOn(int module) {

		// Selects config the same way as init, so powerOn alone is enough for a later powerOff or
		// free.
		switch (module) {
		case 1:
			try {
				config = DeviceConfiguration.builder1DConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 2:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 3:
			try {
				config = DeviceConfiguration.builderUHFConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 4:
			try {
				config = DeviceConfiguration.builderFingerprintConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 5:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		case 6:
			try {
				config = DeviceConfiguration.builderRFIDConfiguration();
			} catch (ConfigurationException e) {
				e.printStackTrace();
				config = null;
			}
			break;
		default:
			break;
		}
		// Stays -1 when no config exists, which makes the method return false.
		int ret = -1;
		if (config != null) {
			Log.i(TAG, "config.getDeviceName()="+config.getDeviceName()+"  module="+module);
			ret = getDeviceAPI().ModulePowerOn(config.getDeviceName(), module);
		}

		if (ret != -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 下电
	 * 
	 * @param module
	 *            模块标识号
	 * @return 若是下电成功，返回true；若是下电失败，返回false
	 */
	public boolean powerOff(int module) {
		// Not synchronized and does not rebuild config: it reuses whatever the last init or
		// powerOn stored, with module passed separately.
		int ret = -1;
		if (config != null) {
			ret = getDeviceAPI().ModulePowerOff(config.getDeviceName(), module);
		}

		if (ret != -1) {
			return true;
		} else {
			return false;
		}
	};

	/**
	 * 设置GPIO状态
	 * 
	 * @param pin
	 *            引脚号
	 * @param val
	 *            true：置1；false：置0
	 */
	public void ioctl_gpio(int pin, boolean val) {
		// true maps to 1 and false to 0; the device result is discarded.
		getDeviceAPI().ioctl_gpio(DeviceConfiguration.getModel(), pin, val?1:0);
	}
	
	@Deprecated
	boolean uartSwitch(int dev) {
		// Requires config to have been set by an earlier init, powerOn or SerailOpen.
		int ret = getDeviceAPI().UartSwitch(config.getDeviceName(), dev);
		if (ret != -1) {
			return true;
		} else {
			return false;
		}

	}
}
