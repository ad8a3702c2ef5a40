/*
 * Decodes a hex EPC read from an RFID tag into a barcode string and a standard-qualified
 * identifier, both kept in fields that getBarcode and getEpcStandards return after decode runs.
 * decode strips spaces and expands each hex digit to four bits with getHexBlockToBinary. It then
 * picks a 96-bit or 64-bit layout from the 8-bit header and slices the filter, partition, company
 * prefix, item reference and serial at fixed bit offsets. getBas2Bas re-encodes a GRAI serial in
 * base 36 and getBinaryDOD turns USDoD bit groups into characters. Any other length is stored
 * unchanged, and an exception leaves the fields as they were when it was thrown.
 */
package com.elnenia.reusablesmobilev2.utils;

import java.math.BigInteger;

public class DecodeTag {

    /**
     * Both fields are null until the first decode call and are reset to "" at the start of each
     * call, so after a failing call they hold only what was assigned before the exception.
     */
    private String barcode, epcStandards;

    /**
     * Results go to the fields, not a return value. forGRAI makes a GRAI-96 serial come out as
     * base-36 text, a dot and a 4-bit tail. epcHasLatter makes GRAI-96 and SGTIN-96 take their
     * barcode as text from the stripped EPC; for the other standards the output is the same either
     * way.
     */
    public void decode(String epc, boolean forGRAI, boolean epcHasLatter){


        try {
            barcode = "";
            epcStandards = "";
            // Spaces are removed so "30 14 ..." and "3014..." decode alike; the stripped text is
            // also what the 13-character slice and the fallback branch use.
            String pEPC = epc.replace(" ","");
            String bEPC = getHexBlockToBinary(pEPC);
            // 24 hex digits give 96 bits and 16 give 64; any other length, including a string cut
            // short at a non-hex character, goes to the final else.
            if (bEPC.length() == 96) {
                String header = bEPC.substring(0, 8);
                String epcStandard;
                if (header.equals("00101100")) {
                    epcStandard = "GDTI-96";
                } else if (header.equals("00101101")) {
                    epcStandard = "GSRN-96";
                } else if (header.equals("00101110")) {
                    epcStandard = "GSRNP-96";
                } else if (header.equals("00101111")) {
                    epcStandard = "USDoD-96";
                } else if (header.equals("00110000")) {
                    epcStandard = "SGTIN-96";
                } else if (header.equals("00110001")) {
                    epcStandard = "SSCC-96";
                } else if (header.equals("00110010")) {
                    epcStandard = "SGLN-96";
                } else if (header.equals("00110011")) {
                    epcStandard = "GRAI-96";
                } else if (header.equals("00110100")) {
                    epcStandard = "GIAI-96";
                } else if (header.equals("00110101")) {
                    epcStandard = "GID-96";
                } else if (header.equals("00111100")) {
                    epcStandard = "CPI-96";
                } else if (header.equals("00111111")) {
                    epcStandard = "SGCN-96";
                } else {
                    // An unknown 96-bit header returns with both fields still "".
                    return;
                }


                // Filter and partition fields follow the 8-bit header
                String filter = "";
                // USDoD-96 has a 4-bit filter in bits 8..11 and no partition, GID-96 has neither
                // so its filter stays "", and the rest have a 3-bit filter in bits 8..10 and a
                // 3-bit partition in bits 11..13; for example bits 8..13 of 001101 give filter 1
                // and partition 5.
                String partitionValue;
                if (epcStandard.equals("USDoD-96")) {
                    String partition = bEPC.substring(8, 12);
                    try {
                        filter = "" + Integer.parseInt(partition, 2);
                        partitionValue = "";
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        partitionValue = "";
                    }
                } else if (epcStandard.equals("GID-96")) {
                    partitionValue = "";
                } else {
                    String partition = bEPC.substring(8, 11);
                    try {
                        filter = "" + Integer.parseInt(partition, 2);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    String partition2 = bEPC.substring(11, 14);
                    try {
                        partitionValue = "" + Long.parseLong(partition2, 2);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        partitionValue = "";
                    }
                }
                String company_prefix;
                String item_reference;
                if(epcStandard.equals("USDoD-96")){
                    // The 48 bits 12..59 are six 8-bit groups, decoded to characters by
                    // getBinaryDOD and kept as the company prefix.
                    String barcodeTemp =  getBinaryDOD(bEPC.substring(12, 60));
                    item_reference = "";
                    company_prefix = barcodeTemp;
                }else if(epcStandard.equals("GID-96")){
                    // GID-96 reads 28 bits (8..35) padded to six digits and 24 bits (36..59)
                    // padded to three.
                    company_prefix = String.format("%06d",Long.parseLong(bEPC.substring(8,36),2)) ;
                    item_reference = String.format("%03d",Long.parseLong(bEPC.substring(36,60),2));
                } else {
                    // The partition sets the company prefix width: 6 reads bits 14..33 (20 bits)
                    // padded to 6 digits, and each step down adds bits up to 0, which reads bits
                    // 14..53 (40 bits) padded to 12. A value of 7 leaves the prefix "". Example:
                    // partition 5 with the 24 bits holding 614141 gives "0614141".
                    if (partitionValue.equals("6")) {
                        company_prefix = String.format("%06d", Long.parseLong(bEPC.substring(14, 34), 2));
                    } else if (partitionValue.equals("5")) {
                        company_prefix = String.format("%07d", Long.parseLong(bEPC.substring(14, 38), 2));
                    } else if (partitionValue.equals("4")) {
                        company_prefix = String.format("%08d", Long.parseLong(bEPC.substring(14, 41), 2));
                    } else if (partitionValue.equals("3")) {
                        company_prefix = String.format("%09d", Long.parseLong(bEPC.substring(14, 44), 2));
                    } else if (partitionValue.equals("2")) {
                        company_prefix = String.format("%010d", Long.parseLong(bEPC.substring(14, 48), 2));
                    } else if (partitionValue.equals("1")) {
                        company_prefix = String.format("%011d", Long.parseLong(bEPC.substring(14, 51), 2));
                    } else if (partitionValue.equals("0")) {
                        company_prefix = String.format("%012d", Long.parseLong(bEPC.substring(14, 54), 2));
                    } else {
                        company_prefix = "";
                    }

                    // SSCC, GIAI, GSRN and GSRNP get no item reference; the other 96-bit types
                    // read one starting at bit 38 and ending at bit 55, 65 or 58 by type,
                    // zero-padded to at least three digits, so a value of 5 becomes "005".
                    if (epcStandard.equals("SSCC-96") ||
                            epcStandard.equals("GIAI-96") ||
                            epcStandard.equals("GSRN-96") ||
                            epcStandard.equals("GSRNP-96")) {

                        item_reference = "";

                    } else if(epcStandard.equals("SGLN-96") ||
                            epcStandard.equals("GDTI-96") ||
                            epcStandard.equals("SGCN-96")) {

                        item_reference = String.format("%03d",Long.parseLong(bEPC.substring(38,55),2));

                    } else if (epcStandard.equals("CPI-96")) {

                        item_reference = String.format("%03d",Long.parseLong(bEPC.substring(38,65),2));

                    } else{
                        //GRAI-96, SGTIN-96
                        item_reference = String.format("%03d",Long.parseLong(bEPC.substring(38,58),2));
                    }
                }
                String itemSerial;
                // Bits 60..91 are read as a base-2 number and written in base 36, and the last 4
                // bits become a decimal tail. Example: 32 bits holding 36 give "10" and tail bits
                // 0101 give 5, so the serial is "10.5" while barcode holds only "10".
                if(forGRAI && epcStandard.equals("GRAI-96")){
                    String barcodeTemp = getBas2Bas(bEPC.substring(60, 92), 2,36);
                    barcode = barcodeTemp;

                    String serialBinary = bEPC.substring(92, 96);
                    int tail = Integer.parseInt(serialBinary, 2);
                    itemSerial = barcodeTemp + "."+ tail;

                }else{
                    String temp;
                    // Serial widths by type are 34 bits (SSCC, GSRN, GSRNP), 41 (SGLN, GDTI,
                    // SGCN), 42 (GIAI), 31 (CPI), 36 (GID, USDoD) and 38 (GRAI, SGTIN). All are
                    // below 64 bits, so Long.parseLong reads them as unsigned values without
                    // overflow.
                    if (epcStandard.equals("SSCC-96") ||
                            epcStandard.equals("GSRN-96") ||
                            epcStandard.equals("GSRNP-96")){
                        temp = bEPC.substring(38, 72);

                    } else if (epcStandard.equals("SGLN-96") ||
                            epcStandard.equals("GDTI-96") ||
                            epcStandard.equals("SGCN-96")) {
                        temp = bEPC.substring(55, 96);

                    } else if (epcStandard.equals("GIAI-96")) {
                        temp = bEPC.substring(54, 96);

                    } else if(epcStandard.equals("CPI-96")) {
                        temp = bEPC.substring(65, 96);

                    }else if (epcStandard.equals("GID-96")||epcStandard.equals("USDoD-96")){
                        temp = bEPC.substring(60, 96);
                    }else if (epcStandard.equals("GRAI-96") || epcStandard.equals("SGTIN-96")) {
                        if (!epcHasLatter){
                            temp = bEPC.substring(58, 96);
                        } else {
                            // These 13 hex characters, positions 11..23 of the stripped EPC, are
                            // kept verbatim as the barcode, and temp is left empty so the serial
                            // below becomes that text.
                            String utCompanyPrefix = pEPC.substring(11, 24);
                            barcode = utCompanyPrefix;
                            temp = "";
                        }
                    } else{ temp = "";}

                    if (!epcHasLatter){
                        barcode = "" + Long.parseLong(temp, 2);
                    }

                    // With epcHasLatter a GRAI-96 or SGTIN-96 keeps its tail as text: temp is
                    // empty and the serial is that text.
                    itemSerial = temp.isEmpty() ? barcode : "" + Long.parseLong(temp, 2);
                    // In this branch barcode ends up equal to the serial, so both getters reflect
                    // the same value.
                    barcode =  itemSerial ;
                }

                // The form is the lower-case standard name, a colon, then filter, company prefix,
                // item reference and serial joined by dots, e.g. "sgtin-96:1.0614141.812345.6789".
                // An empty part leaves adjacent dots, as in "gsrn-96:0.0614141..1234".
                epcStandards = epcStandard.toLowerCase() + ":" + filter + "." + company_prefix + "." + item_reference + "." + itemSerial;
            }
            else if(bEPC.length() == 64) {
                // Only the header and the 3-bit filter in bits 8..10 are read. An unknown header
                // leaves the name "", and barcode is still the "" set at the top, so the result
                // looks like "grai-64:2...".
                String header = bEPC.substring(0,8);
                String epcStandard;
                if(header.equals("11001110"))
                    epcStandard = "DoD-64";
                else if(header.equals("00001000"))
                    epcStandard = "SSCC-64";
                else if(header.equals("00001001"))
                    epcStandard = "GLN-64";
                else if(header.equals("00001010"))
                    epcStandard = "GRAI-64";
                else if(header.equals("00001011"))
                    epcStandard = "GIAI-64";
                else
                    epcStandard = "";

                // 3-bit filter following the 8-bit header
                String filter = "" + Long.parseLong(bEPC.substring(8, 11), 2);
                epcStandards = epcStandard.toLowerCase()+":"+filter+"..."+barcode;
                // Log here is this package's Log class, whose methods have empty bodies.
                Log.e("sEPCStandard"+epcStandards);
            }

            else{
                // Lengths other than 96 and 64 bits keep the stripped input text in both fields.
                epcStandards  = pEPC;
                barcode = pEPC;
            }

        }catch (final Exception e){
            // Any exception from a bad slice, an unparsable number or a null epc is printed here,
            // so no exception escapes decode.
            e.printStackTrace();
        }

    }

    // Converts a number written in one base into another base (2..36)
    private String getBas2Bas(String number, int base, int targetBase){
        // Each character is matched against the alphabet 0-9A-Z within base, and digit times
        // base^position is summed into a double. The sum is then repeatedly divided by targetBase,
        // prepending each remainder's character. Example: "1010" in base 2 sums to 10, which is
        // "A" in base 36. A double stays exact up to 2^53, far above the 32 bits decode passes. A
        // targetBase outside 2..36 returns "".
        number = number.toUpperCase();
        String result = "";
        if (targetBase >= 2 && targetBase <= 36) {
            int figure;
            double value = 0;
            try {
                for (int i = 0;i < number.length(); i++) {
                    figure = 0;
                    for (int j = 0;j < 36; j++) {
                        // Reaching j == base means the character is not a valid digit in this
                        // base, so the still-empty result is returned.
                        if (j >= base) return result;
                        String temp = "";
                        temp += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(j, j + 1);
                        if (temp.equals(number.substring(i, i + 1))) {
                            figure = j; break;
                        }
                    }
                    value += figure * Math.pow(base, number.length() - 1 - i);
                }
                Log.e("value:" + value);
                // The do-while emits at least one digit, so a value of 0 gives "0".
                do {
                    double a = value;
                    value = (long) (value / (double) (targetBase));
                    a = a - value * targetBase;
                    result = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring((int) (a), (int) (a) + 1) + result;
                } while (value > 0);
            }catch (final Exception e){
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Appends four bits per hex character; empty input gives "". A non-hex character throws in
     * getHexToBinary, the loop stops and the bits built so far are returned, so decode's length
     * check then fails for 96 and 64 bits.
     */
    private String getHexBlockToBinary(String value){
        StringBuilder result = new StringBuilder();

        try {
            for (int i = 0; i < value.length(); i++)
                result.append(getHexToBinary(value.substring(i,i+1)));
        }catch (final Exception e){
            e.printStackTrace();
        }

        return result.toString();

    }

    private String getHexToBinary(String value){
        // BigInteger writes the digit in binary without leading zeros, e.g. "5" becomes "101".
        // That text is parsed as a decimal int and formatted with %04d to give "0101"; the
        // largest, "1111", fits an int easily.
        return String.format("%04d",Integer.parseInt(new BigInteger(value, 16).toString(2)));
    }

    /**
     * Barcode from the last decode call; null before the first.
     */
    public String getBarcode(){ return barcode;}

    public String getEpcStandards() {
        return epcStandards;
    }

    // Decodes 8-bit character codes from right to left
    private String getBinaryDOD(String barcode){
        if(barcode.length() == 0)
            return "";
        if(!barcode.matches("[01]+"))
            return "";

        String answer = "";
        // With a multiple of 8, index steps down by 8 until it reaches 0, ending the loop.
        for(int index = barcode.length(); index > 1; ){
            int valorIndexLeft = index - 8;
            switch(barcode.substring(valorIndexLeft, index)) {
                case "00110000":
                    answer = "0" + answer;
                    break;
                case "00110001":
                    answer = "1" + answer;
                    break;
                case "00110010":
                    answer = "2" + answer;
                    break;
                case "00110011":
                    answer = "3" + answer;
                    break;
                case "00110100":
                    answer = "4" + answer;
                    break;
                case "00110101":
                    answer = "5" + answer;
                    break;
                case "00110110":
                    answer = "6" + answer;
                    break;
                case "00110111":
                    answer = "7" + answer;
                    break;
                case "00111000":
                    answer = "8" + answer;
                    break;
                case "00111001":
                    answer = "9" + answer;
                    break;
                case "00100000":
                    answer = " " + answer;
                    break;
                case "01000001":
                    answer = "A" + answer;
                    break;
                case "01000010":
                    answer = "B" + answer;
                    break;
                case "01000011":
                    answer = "C" + answer;
                    break;
                case "01000100":
                    answer = "D" + answer;
                    break;
                case "01000101":
                    answer = "E" + answer;
                    break;
                case "01000110":
                    answer = "F" + answer;
                    break;
                case "01000111":
                    answer = "G" + answer;
                    break;
                case "01001000":
                    answer = "H" + answer;
                    break;
                case "01001010":
                    answer = "J" + answer;
                    break;
                case "01001011":
                    answer = "K" + answer;
                    break;
                case "01001100":
                    answer = "L" + answer;
                    break;
                case "01001101":
                    answer = "M" + answer;
                    break;
                case "01001110":
                    answer = "N" + answer;
                    break;
                case "01010000":
                    answer = "P" + answer;
                    break;
                case "01010001":
                    answer = "Q" + answer;
                    break;
                case "01010010":
                    answer = "R" + answer;
                    break;
                case "01010011":
                    answer = "S" + answer;
                    break;
                case "01010100":
                    answer = "T" + answer;
                    break;
                case "01010101":
                    answer = "U" + answer;
                    break;
                case "01010110":
                    answer = "V" + answer;
                    break;
                case "01010111":
                    answer = "W" + answer;
                    break;
                case "01011000":
                    answer = "X" + answer;
                    break;
                case "01011001":
                    answer = "Y" + answer;
                    break;
                case "01011010":
                    answer = "Z" + answer;
                    break;
                default:
                    answer = "INVALID" + answer;
                    break;
            }
            index = valorIndexLeft;

        }
        return answer;
    }
}
