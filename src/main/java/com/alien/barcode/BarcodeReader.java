/*
 * Wraps one shared Barcode2DWithSoft scanner for one-shot reads. The constructor opens the scanner
 * once and installs a scan listener. start arms a callback and triggers a scan, and the listener
 * hands the decoded text to that callback and then disarms it. Both fields are static, so every
 * instance drives the same scanner and the same pending callback, and the scanner object is the
 * lock for the public methods.
 */
package com.alien.barcode;

import android.content.Context;

import com.zebra.adc.decoder.Barcode2DWithSoft;

import java.util.Arrays;

public class BarcodeReader
{
   private static Barcode2DWithSoft scanner;
   /**
    * Non-null only while a scan begun by start is pending; isRunning reports exactly this, and
    * start refuses to arm a second one.
    */
   private static BarcodeCallback callback;


   public BarcodeReader(Context context)
   {
      if (scanner == null) {
         scanner = Barcode2DWithSoft.getInstance();
         // Opening and the startup parameters run only while no scanner is held yet; later
         // instances reuse it but still replace its scan listener below.
         if (scanner != null && scanner.open(context)) {
            // Apply the scanner's startup parameters
            scanner.setParameter(324, 1);
            scanner.setParameter(300, 0);
            scanner.setParameter(361, 0);
         }
      }

      if (scanner != null) scanner.setScanCallback(new Barcode2DWithSoft.ScanCallback() {
         @Override
         public void onScanComplete(int status, int length, byte[] data)
         {
            if (length > 0) {
               if (data != null) {
                  if ((length > 0) && (callback != null))
                     callback.onBarcodeRead(new String(Arrays.copyOf(data, length)));
               }
            }
            // Cleared on every completion, including empty reads, so each start yields at most one
            // callback and start can be called again.
            callback = null;
         }
      });

   }

   public int getParameter(int id)
   {
      if (scanner == null)
         return -1;
      synchronized (scanner) {
         return scanner.getNumParameter(id);
      }
   }

   public boolean isRunning()
   {
      if (scanner == null)
         return false;
      synchronized(scanner) {
         if (callback == null)
            return false;
         else
            return true;
      }
   }

   public void setAllSymbologies(boolean all)
   {
      if (scanner == null)
         return;
      synchronized(scanner) {
         if (all)
            scanner.enableAllCodeTypes();
         else 
            scanner.disableAllCodeTypes();
      }
   }


   public boolean setParameter(int id, int value)
   {
      if (scanner == null)
         return false;
      synchronized (scanner) {
         // An id of -1 restores the scanner defaults and ignores value.
         if (id == -1) { // set defaults
            scanner.setDefaultParameters();
            return true;
         } else
            return scanner.setParameter(id, value);
      }
   }

   public void start(BarcodeCallback cb)
   {
      if (scanner == null)
         return;
      synchronized (scanner) {
         // A start while a scan is pending is ignored and cb is dropped.
         if (callback == null) {
            callback = cb;
            scanner.scan();
         }
      }
   }

   public void stop()
   {
      if (scanner == null)
         return;
      synchronized (scanner) {
         if (callback != null) {
            scanner.stopScan();
            callback = null;
         }
      }
   }
}
