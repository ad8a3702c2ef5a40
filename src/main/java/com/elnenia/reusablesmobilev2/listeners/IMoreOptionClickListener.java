/*
 * One no-argument callback per more-options choice, so the implementer must already hold whatever
 * context it needs.
 */
package com.elnenia.reusablesmobilev2.listeners;

public interface IMoreOptionClickListener {
  void onChangeSKUClick();

  void onChangeRTIClick();

  void onAssociateClick();

  void onComplianceClick();

  void onComplianceContainerClick();

  void onMasterClick();

  void onInventoryClick();

  void onTestingClick();

  void onDockDoorClick();

  void onSettingClick();
}
