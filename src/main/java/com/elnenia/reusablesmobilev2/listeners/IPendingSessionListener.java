/*
 * Reports a new session with its RFID list, or a scan request for a position.
 */
package com.elnenia.reusablesmobilev2.listeners;

import com.elnenia.reusablesmobilev2.models.RFID;

import java.util.ArrayList;

public interface IPendingSessionListener {
  void onNewSession(ArrayList<RFID> newRFIDList);

  void onScanRFID(int position);
}
