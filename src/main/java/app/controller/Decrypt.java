/*
 * Decodes an encoded score string into an integer, returning -1 whenever a check or parse fails.
 * The three-argument revertData first runs primaryChecking, which matches a card-number suffix,
 * unscrambles the payload into the shared encryptedBuffer field and verifies a check digit, then
 * hands that buffer to coreChecking; the one-argument form sends its string to coreChecking
 * directly. coreChecking picks one of four decoding schemes from the string's last character, and
 * each scheme checks or removes a term built from today's day and month, so results depend on the
 * system date. The remaining private methods are base-36, binary and decimal-digit helpers they
 * share.
 */
package app.controller;

import java.util.Calendar;
import java.util.Date;

public class Decrypt {

    /**
     * Written by primaryChecking and read by the three-argument revertData straight afterwards; it
     * keeps the last unscrambled value until the next card check overwrites it, and stays null
     * until a check gets that far.
     */
    StringBuffer encryptedBuffer;

    /**
     * With no card suffix, the whole string goes to coreChecking with a null game id, so neither
     * the card check nor any game-id offset applies; any exception that escapes is mapped to -1
     * here.
     */
    public int revertData(String scoreValue) {
        int processFlag;
        try {
            processFlag = coreChecking(scoreValue, null);
        } catch (Exception e) {
            System.out.println("INVALID DATA!!!!!!!!");
            processFlag = -1;
        }
        return processFlag;
    }


    /**
     * primaryChecking must run first, because it both validates the card suffix and fills
     * encryptedBuffer, which coreChecking then decodes with gameId applied. A failed card check
     * skips coreChecking and returns -1, and parse or index errors from either step, such as a
     * card number that isn't hex, are caught and also give -1.
     */
    public int revertData(String cardNumber, String scoreValue, String gameId) {
        int processFlag = -1;
        try {
            if (primaryChecking(cardNumber, scoreValue) == -1) {
                System.out.println("INVALID DATA!!!!!!!!*");
            } else {
                processFlag = coreChecking(encryptedBuffer.toString(), gameId);
            }
        } catch (Exception e) {
            System.out.println("INVALID DATA!!!!!!!!");
            processFlag = -1;
        }
        return processFlag;
    }
    /**
     * Counts the decimal characters, so a negative number also counts its minus sign: -42 gives 3.
     */
    private int lengthOfNumber(int number) {
        return Integer.toString(number).length();
    }

    /**
     * Digit at position indx counted from the left, e.g. numberAt(4096, 1) is 0; an index past the
     * end throws.
     */
    private int numberAt(int number, int indx) {
        return (Integer.toString(number)).charAt(indx) - '0';
    }

    /**
     * Reads the array as bits, most significant first: {1, 0, 1} gives 5, and an empty array gives
     * 0.
     */
    private int binary2Decimal(int[] diffCheck) {
        int length = diffCheck.length;
        int returnValue = 0;
        for (int i = 0; i < length; i++) {
            returnValue <<= 1;
            returnValue += diffCheck[i];
        }
        return returnValue;
    }

    /**
     * Meaningful only for '0' to '9'; other characters give values outside 0 to 9 without any
     * error.
     */
    private int charToInt(char c) {
        return c - '0';
    }

    /**
     * Treats the last character as the least significant base-36 digit and rebuilds 36 to the
     * power i for each position, e.g. "1a" gives 10 + 1 * 36 = 46.
     */
    private int base36Array2decimal(char[] topLocArray) {
        int returnValue = 0;
        int multiply = 1;
        for (int i = 0; i < topLocArray.length; i++) {
            for (int j = 0; j < i; j++) {
                multiply *= 36;
            }
            int temp = this.base36toDecimal(topLocArray[topLocArray.length - i - 1]) * multiply;
            multiply = 1;
            returnValue += temp;
        }
        return returnValue;
    }

    /**
     * Splits Score from the right: its last character is a digit n, the n characters before it
     * encode the card, the character before those is a check digit, and everything earlier is the
     * scrambled payload. Example with "abcdef2": n = 2, so "ef" (15 + 14 * 36 = 519) must equal
     * the hex card number mod 1000, 'd' (13) is the check digit and "abc" is unscrambled with 3.
     */
    private int primaryChecking(String crdNum, String Score) {
        //this test is to check if the cardNum and score are from the same source
        int result = -1;

        int vcCard = Integer.parseInt(crdNum, 16);
        // If the trailing digit exceeds the remaining length the index goes negative and substring
        // throws; revertData turns that into -1.
        int firstIndexofCardNums = Score.length() - charToInt(Score.charAt(Score.length() - 1)) - 1;

        String strCardNums = Score.substring(firstIndexofCardNums, Score.length() - 1);
        int intCardNums = base36Array2decimal(strCardNums.toCharArray());
        if (intCardNums == (vcCard % 1000)) {
            String modifiedScore = Score.substring(0, firstIndexofCardNums);

            int digitToCheck = base36toDecimal(modifiedScore.charAt(modifiedScore.length() - 1));
            // Only the check digit's last decimal digit chooses the unscramble shift, so values 13
            // and 3 both pass 3.
            int unitDigit = digitToCheck % 10;
            String strEncValue = modifiedScore.substring(0, modifiedScore.length() - 1);
            // Kept in the field rather than a local because revertData reads it after this method
            // returns.
            encryptedBuffer = unscramble(strEncValue, unitDigit);

            // The full check digit must equal the bit pattern getVcCardParam derives from the
            // unscrambled text and the card; on a mismatch both values are printed and result
            // stays -1.
            if (digitToCheck != getVcCardParam(encryptedBuffer, vcCard)) {
                System.out.println(digitToCheck + " : " + getVcCardParam(encryptedBuffer, vcCard));
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Builds up to five bits, one per leading character of encValue: bit i is 1 when that
     * character's base-36 value mod 10 exceeds the card digit at index maxLength - i - 1 from the
     * left. The bit count is the smallest of five, the card's decimal digit count and encValue's
     * length minus one, so the result lies in 0 to 31. Example: "3k7x" with card 1234 uses three
     * bits: 3 > 3 no, 20 % 10 = 0 > 2 no, 7 > 1 yes, giving binary 001 = 1.
     */
    private int getVcCardParam(StringBuffer encValue, int cardNum) {
        String strEncValue = new String(encValue);
        int maxLength = 0;
        if ((strEncValue.length() - 1) < this.lengthOfNumber(cardNum)) {
            maxLength = strEncValue.length() - 1;
        } else {
            maxLength = this.lengthOfNumber(cardNum);
        }

        if (maxLength > 5) {
            maxLength = 5;
        }
        int[] binaryCheck = new int[maxLength];
        for (int i = 0; i < maxLength; i++) {
            binaryCheck[i] = ((this.base36toDecimal(strEncValue.charAt(i)) % 10) > this.numberAt(cardNum, maxLength - i - 1))
                    ? 1 : 0;
        }
        return binary2Decimal(binaryCheck);
    }


    /**
     * Each lowercase letter or digit maps through the fixed table below to a value in 0 to 35,
     * which is lowered by the shift modulo 36 and written back as one base-36 character. The
     * separators / : - . pass through unchanged and any other character, uppercase included, is
     * dropped because the switch has no default.
     */
    public StringBuffer unscramble(String modString, int lastdigit) {
        // For 9 the string is first cut to end eight characters before its last '9' and the shift
        // stays 9; otherwise the shift is one less than lastdigit, so 0 becomes -1. A string with
        // no '9', or one too close to the start, yields a negative end index and substring throws.
        if (lastdigit == 9) modString = modString.substring(0, modString.lastIndexOf(String.valueOf(lastdigit)) - (lastdigit - 1));
        else lastdigit--;

        // The final character is left out of the mapping here and re-appended untranslated by the
        // return statement.
        StringBuffer srcBuffer = new StringBuffer(modString.substring(0, modString.length() - 1));
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < srcBuffer.length(); i++) {
            char ch = srcBuffer.charAt(i);
            String sCh = String.valueOf(ch);
            if (sCh.equals("/") || sCh.equals(":") || sCh.equals("-") || sCh.equals(".")) {
                strBuf.append(sCh);
            } else {
                // Each case applies (v - lastdigit + 36) % 36 to its table value v; with shift 2,
                // a value of 5 becomes 3 and a value of 0 becomes 34, written as 'y'.
                switch (ch) {
                    case 'z':
                        // A shift of -1 must use the raw table value, since the general formula
                        // would give v + 1 modulo 36 instead.
                        if (lastdigit < 0) strBuf.append(decimal2Base36(26));
                        else strBuf.append(decimal2Base36((26 - lastdigit + 36) % 36));
                        break;
                    case 'y':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(5));
                        else strBuf.append(decimal2Base36((5 - lastdigit + 36) % 36));
                        break;
                    case 'x':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(9));
                        else strBuf.append(decimal2Base36((9 - lastdigit + 36) % 36));
                        break;
                    case 'w':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(21));
                        else strBuf.append(decimal2Base36((21 - lastdigit + 36) % 36));
                        break;
                    case 'v':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(34));
                        else strBuf.append(decimal2Base36((34 - lastdigit + 36) % 36));
                        break;
                    case 'u':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(31));
                        else strBuf.append(decimal2Base36((31 - lastdigit + 36) % 36));
                        break;
                    case 't':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(8));
                        else strBuf.append(decimal2Base36((8 - lastdigit + 36) % 36));
                        break;
                    case 's':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(2));
                        else strBuf.append(decimal2Base36((2 - lastdigit + 36) % 36));
                        break;
                    case 'r':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(22));
                        else strBuf.append(decimal2Base36((22 - lastdigit + 36) % 36));
                        break;
                    case 'q':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(6));
                        else strBuf.append(decimal2Base36((6 - lastdigit + 36) % 36));
                        break;
                    case 'p':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(13));
                        else strBuf.append(decimal2Base36((13 - lastdigit + 36) % 36));
                        break;
                    case 'o':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(10));
                        else strBuf.append(decimal2Base36((10 - lastdigit + 36) % 36));
                        break;
                    case 'n':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(29));
                        else strBuf.append(decimal2Base36((29 - lastdigit + 36) % 36));
                        break;
                    case 'm':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(3));
                        else strBuf.append(decimal2Base36((3 - lastdigit + 36) % 36));
                        break;
                    case 'l':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(14));
                        else strBuf.append(decimal2Base36((14 - lastdigit + 36) % 36));
                        break;
                    case 'k':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(35));
                        else strBuf.append(decimal2Base36((35 - lastdigit + 36) % 36));
                        break;
                    case 'j':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(23));
                        else strBuf.append(decimal2Base36((23 - lastdigit + 36) % 36));
                        break;
                    case 'i':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(1));
                        else strBuf.append(decimal2Base36((1 - lastdigit + 36) % 36));
                        break;
                    case 'h':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(25));
                        else strBuf.append(decimal2Base36((25 - lastdigit + 36) % 36));
                        break;
                    case 'g':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(16));
                        else strBuf.append(decimal2Base36((16 - lastdigit + 36) % 36));
                        break;
                    case 'f':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(11));
                        else strBuf.append(decimal2Base36((11 - lastdigit + 36) % 36));
                        break;
                    case 'e':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(4));
                        else strBuf.append(decimal2Base36((4 - lastdigit + 36) % 36));
                        break;
                    case 'd':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(18));
                        else strBuf.append(decimal2Base36((18 - lastdigit + 36) % 36));
                        break;
                    case 'c':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(32));
                        else strBuf.append(decimal2Base36((32 - lastdigit + 36) % 36));
                        break;
                    case 'b':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(0));
                        else strBuf.append(decimal2Base36((0 - lastdigit + 36) % 36));
                        break;
                    case 'a':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(17));
                        else strBuf.append(decimal2Base36((17 - lastdigit + 36) % 36));
                        break;
                    case '0':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(27));
                        else strBuf.append(decimal2Base36((27 - lastdigit + 36) % 36));
                        break;
                    case '1':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(7));
                        else strBuf.append(decimal2Base36((7 - lastdigit + 36) % 36));
                        break;
                    case '2':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(15));
                        else strBuf.append(decimal2Base36((15 - lastdigit + 36) % 36));
                        break;
                    case '3':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(20));
                        else strBuf.append(decimal2Base36((20 - lastdigit + 36) % 36));
                        break;
                    case '4':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(33));
                        else strBuf.append(decimal2Base36((33 - lastdigit + 36) % 36));
                        break;
                    case '5':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(28));
                        else strBuf.append(decimal2Base36((28 - lastdigit + 36) % 36));
                        break;
                    case '6':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(24));
                        else strBuf.append(decimal2Base36((24 - lastdigit + 36) % 36));
                        break;
                    case '7':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(30));
                        else strBuf.append(decimal2Base36((30 - lastdigit + 36) % 36));
                        break;
                    case '8':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(12));
                        else strBuf.append(decimal2Base36((12 - lastdigit + 36) % 36));
                        break;
                    case '9':
                        if (lastdigit < 0) strBuf.append(decimal2Base36(19));
                        else strBuf.append(decimal2Base36((19 - lastdigit + 36) % 36));
                        break;
                }
            }
        }
        // This untouched character is the one coreChecking later reads as its case selector.
        return strBuf.append(modString.charAt(modString.length() - 1));
    }


    /**
     * Chooses the scheme from the last character: a/A is case 1, b/B case 2, c/C case 3, d/D case
     * 4, and anything else reaches the default with -1. Each case checks or subtracts a number
     * built from today's day and month, so the same input decodes differently or fails on another
     * day; gameId, when given, adds a further offset. Every failure yields -1.
     */
    private int coreChecking(String input, String gameId) {
        int Score = 0;
        try {
            char[] chars = input.toCharArray();
            int caseNo;
            // Letters map to 0 upward from a or A; digits and other characters below 'A' give a
            // negative number and fall to the default case.
            if (chars[chars.length - 1] < 'a') caseNo = (chars[chars.length - 1] - 65);
            else caseNo = (chars[chars.length - 1] - 97);

            caseNo += 1;
            int temp = 0;

            int multiply = 1;
            int m, d, duplexDate;

            Date date = new Date(System.currentTimeMillis());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            m = cal.get(Calendar.MONTH) + 1;
            d = cal.get(Calendar.DAY_OF_MONTH);
            // Day followed by month as decimal text: day 5 of November gives 511 and day 25 of
            // March gives 253.
            duplexDate = Integer.parseInt("" + d + "" + m);

            switch (caseNo) {
                case 1:
                    // rotate the characters before the case letter
                    for (int i = 0; i < (chars.length - 1) / 2; i++) {
                        // Each pass moves chars[length-2] to the front and shifts the rest right,
                        // for (length - 1) / 2 passes; nine characters give four passes over the
                        // eight before the case letter.
                        char c = chars[chars.length - 2];
                        for (int k = chars.length - 3; k >= 0; k--) {
                            chars[k + 1] = chars[k];
                        }
                        chars[0] = c;
                    }
                    int posEndScore = 0;
                    int posStartScoreDigits = 0;
                    // After rotation the base-36 score digits sit in chars[0..length-4], the day
                    // at length-3, the month at length-2 and the case letter last.
                    posEndScore = chars.length - 3;
                    posStartScoreDigits = chars.length - 2;
                    if (gameId != null) {
                        // Second and third characters of gameId read as a decimal number; a
                        // non-digit there throws and ends as -1.
                        String st = String.valueOf(gameId.charAt(1)) + String.valueOf(gameId.charAt(2));
                        int gameNo = Integer.parseInt(st);
                        // The subtraction reduces to 2 * (gameNo % 10), so gameNo 47 takes 14 off
                        // the month character. A negative result makes decimal2Base36 return an
                        // empty string, and charAt(0) then throws into the outer catch.
                        int temp11 = (base36toDecimal(chars[chars.length - 2])) - ((gameNo / 10) + (gameNo % 10) + (gameNo % 10) - (gameNo / 10));
                        chars[chars.length - 2] = (decimal2Base36(temp11)).charAt(0);
                    }
                    // Both date characters must equal today's day and month as base-36 values,
                    // e.g. 'e' for day 14 and 'b' for month 11.
                    if (base36toDecimal(chars[posEndScore]) == d && base36toDecimal(chars[posStartScoreDigits]) == m) {
                        // Reads chars[0..length-4] as base 36, last character least significant,
                        // rebuilding 36 to the power k on each pass; the letter branch below
                        // computes the same as base36toDecimal.
                        for (int k = 0; k < posEndScore; k++) {
                            for (int j = 0; j < k; j++) {
                                multiply = multiply * 36;
                            }
                            if (chars[posEndScore - k - 1] >= 'A') {
                                if (chars[posEndScore - k - 1] > 96)
                                    temp = ((chars[posEndScore - k - 1] - 65) + 10 - 32) * multiply;
                                else temp = ((chars[posEndScore - k - 1] - 65) + 10) * multiply;
                            } else
                                temp = Integer.parseInt(String.valueOf(chars[posEndScore - k - 1])) * multiply;
                            multiply = 1;
                            Score = Score + temp;
                        }
                    } else {
                        Score = -1;
                        System.out.println("INVALID DATA!!!!!");
                        break;
                    }
                    // Accepted raw values are those where raw - 3 * (d % 10) ends in 1 or 6, and
                    // the quotient is then exact. On day 14 the term is 12: raw 43 gives 31, so
                    // the score is (43 - 6 - 12) * 2 / 10 = 5, and raw 48 gives 6.
                    if (((Score - ((d % 10) * 3)) % 10 == 1) || (((Score - ((d % 10) * 3)) % 10 == 6))) {
                        Score = (((Score - 6 - ((d % 10) * 3)) * 2 / 10));
                    } else {
                        Score = -1;
                        System.out.println("INVALID DATA!!!!!!");
                        break;
                    }
                    break;
                case 2:
                    long multiplyLong = 1;
                    long tempLong = 0;
                    long longValue = 0;
                    // Reads everything before the case letter as one base-36 number in a long,
                    // last character least significant.
                    for (int k = 0; k < (chars.length - 1); k++) {
                        for (int j = 0; j < k; j++) {
                            multiplyLong = multiplyLong * 36;
                        }
                        tempLong = base36toDecimal(chars[chars.length - k - 2]) * multiplyLong;
                        multiplyLong = 1;
                        longValue = longValue + tempLong;
                    }
                    // Removes the date number and, with a game id, gameId read as hex: on day 5 of
                    // November with gameId "1f" the value drops by 511 + 31.
                    if (gameId != null) longValue = longValue - duplexDate - Integer.parseInt(gameId, 16);
                    else longValue = longValue - duplexDate;
                    // Zero gives a one-bit string and a negative array size, which the inner catch
                    // turns into -1; a negative long gives 64 bits the loop never fills, so the
                    // ten-bit check fails.
                    int lengthOfBinaryRepresentation = Long.toBinaryString(longValue).length();
                    try {
                        int[] binaryCode = new int[lengthOfBinaryRepresentation];
                        int[] halfLengthscore = new int[lengthOfBinaryRepresentation - 10];
                        int[] swapcheck = new int[lengthOfBinaryRepresentation - 10];
                        long tempInt = longValue;
                        int count = 0, length = 0;
                        // Writes the value's bits into binaryCode, most significant first.
                        while (tempInt > 0) {
                            binaryCode[lengthOfBinaryRepresentation - 1 - length] = (int) (tempInt % 2);
                            tempInt = tempInt / 2;
                            length++;
                        }
                        // the lowest 10 bits must all be set
                        for (int i = 0; i < 10; i++) {
                            if (binaryCode[lengthOfBinaryRepresentation - 1 - i] == 1) count++;
                        }
                        // The top L - 10 bits, L being the bit length, form the payload; the ten
                        // low bits are only a marker and are discarded.
                        if (count == 10) {
                            System.arraycopy(binaryCode, 0, halfLengthscore, 0, binaryCode.length - 10);
                            System.arraycopy(binaryCode, 0, swapcheck, 0, binaryCode.length - 10);

                            // With n payload bits and h = (n - 1) / 2, this XORs bits h+1..2h into
                            // bits 1..h, then the next loop swaps the two halves; bit 0, and bit
                            // n-1 when n is even, stay put. Example n = 5 with bits 1 0 1 1 0: the
                            // XOR gives 1 1 1 1 0, the swap gives 1 1 0 1 1, so the score is 27.
                            for (int i = 1; i <= (swapcheck.length - 1) / 2; i++) {
                                swapcheck[i] = swapcheck[(swapcheck.length - 1) / 2 + i] ^ swapcheck[i];
                            }
                            // The swap reads from this snapshot, so neither half is overwritten
                            // before it has been copied.
                            System.arraycopy(swapcheck, 0, halfLengthscore, 0, halfLengthscore.length);

                            for (int i = 1; i <= (halfLengthscore.length - 1) / 2; i++) {
                                swapcheck[i] = halfLengthscore[(halfLengthscore.length - 1) / 2 + i];
                                swapcheck[(halfLengthscore.length - 1) / 2 + i] = halfLengthscore[i];
                            }
                            int tx = 0;
                            for (int i = 0; i < swapcheck.length; i++) {
                                tx <<= 1;
                                tx += swapcheck[i];
                            }
                            Score = tx;
                        } else {
                            Score = -1;
                            System.out.println("INVALID DATA!!!!!");
                            break;
                        }
                    } catch (Exception e) {
                        // Sizing or indexing errors here return -1 at once, skipping the final
                        // print.
                        System.out.println("INVALID DATA!!!!!");
                        return -1;
                    }
                    break;
                case 3:
                    int posCase = 0;
                    int posScore = 0;
                    int upFancyAmount = 0;
                    posCase = chars.length - 2;
                    if (chars[posCase] < 'a') {
                        caseNo = (chars[posCase] - 65);
                    } else caseNo = (chars[posCase] - 97);
                    // its last decimal digit gives the number of rotations
                    upFancyAmount = caseNo;
                    // Passes equal that digit times one for an even input length and times two for
                    // an odd one, so letter index 13 on a nine-character input gives six right
                    // rotations of chars[0..length-3]. A negative index gives no rotation.
                    for (int i = 0; i < (upFancyAmount % 10) * ((input.length() - 2) % 2 + 1); i++) {
                        char c = chars[chars.length - 3];
                        for (int k = chars.length - 4; k >= 0; k--) {
                            chars[k + 1] = chars[k];
                        }
                        chars[0] = c;
                    }
                    posScore = chars.length - 3;//score last digit position
                    // Reads chars[0..length-3] as base 26 with letters as digits, a or A as 0 up
                    // to z or Z as 25, last character least significant.
                    for (int k = 0; k <= posScore; k++) {
                        for (int j = 0; j < k; j++) {
                            multiply = multiply * 26;
                        }
                        if (chars[posScore - k] >= 'a') {
                            temp = ((chars[posScore - k] - 65) - 32) * multiply;
                        } else if (chars[posScore - k] >= 'A') temp = ((chars[posScore - k] - 65)) * multiply;
                        multiply = 1;
                        Score = Score + temp;
                    }
                    int scoreValue;
                    if (gameId != null) {
                        // Removes the date number, the letter index and, when given, gameId read
                        // as hex.
                        scoreValue = (Score) - duplexDate - upFancyAmount - Integer.parseInt(gameId, 16);
                    } else {
                        scoreValue = (Score) - duplexDate - upFancyAmount;
                    }

                    // The variable is shared with case 2 through the switch block's scope and
                    // assigned afresh here. The same ten-low-bits rule applies without the bit
                    // shuffle, then the letter index is added back: 6143 is binary 101 followed by
                    // ten ones, so with index 3 the score is 5 * 26 + 3 = 133.
                    lengthOfBinaryRepresentation = Integer.toBinaryString(scoreValue).length();
                    try {
                        int[] binaryCode = new int[lengthOfBinaryRepresentation];
                        int[] halfLengthscore = new int[lengthOfBinaryRepresentation - 10];
                        int tempInt = scoreValue;
                        int count = 0, length = 0;
                        while (tempInt > 0) {
                            binaryCode[lengthOfBinaryRepresentation - 1 - length] = tempInt % 2;
                            tempInt = tempInt / 2;
                            length++;
                        }
                        for (int i = 0; i < 10; i++) {
                            if (binaryCode[lengthOfBinaryRepresentation - 1 - i] == 1) count++;
                        }

                        if (count == 10) {
                            System.arraycopy(binaryCode, 0, halfLengthscore, 0, binaryCode.length - 10);

                            // convert the remaining bits to a decimal number
                            int tx = 0;
                            for (int i = 0; i < halfLengthscore.length; i++) {
                                tx <<= 1;
                                tx += halfLengthscore[i];
                            }
                            Score = (tx * 26) + upFancyAmount;
                        } else {
                            Score = -1;
                            System.out.println("INVALID DATA!!!!!");
                            break;
                        }
                    } catch (Exception e) {
                        System.out.println("INVALID DATA!!!!!");
                        return -1;
                    }
                    break;
                case 4:
                    // swap the second and the second-to-last characters
                    char swapChar = chars[1];
                    chars[1] = chars[chars.length - 2];
                    chars[chars.length - 2] = swapChar;
                    // After the swap the month sits at length-2, the day at length-3 and the
                    // base-36 score digits in chars[0..length-4].
                    int posEndScore1 = chars.length - 3;
                    // Same game-id adjustment as case 1: twice gameNo's last digit comes off the
                    // month character before the date check.
                    if (gameId != null) {
                        String st = String.valueOf(gameId.charAt(1)) + String.valueOf(gameId.charAt(2));
                        int gameNo = Integer.parseInt(st);
                        int temp11 = (base36toDecimal(chars[chars.length - 2])) - ((gameNo / 10) + (gameNo % 10) + (gameNo % 10) - (gameNo / 10));
                        chars[chars.length - 2] = (decimal2Base36(temp11)).charAt(0);
                    }
                    if (base36toDecimal(chars[chars.length - 2]) == m && base36toDecimal(chars[chars.length - 3]) == d) {
                        for (int k = 0; k < posEndScore1; k++) {
                            for (int j = 0; j < k; j++) {
                                multiply = multiply * 36;
                            }
                            temp = (base36toDecimal(chars[posEndScore1 - k - 1])) * multiply;
                            multiply = 1;
                            Score = Score + temp;
                        }
                        // read the decimal digits of the value as an octal number
                        char[] stringfromScore = Integer.toString(Score).toCharArray();
                        // Score restarts from zero for the octal read, e.g. base-36 value 157
                        // becomes 1 * 64 + 5 * 8 + 7 = 111; a digit 8 or 9 is still weighted as if
                        // octal.
                        Score = 0;
                        for (int k = 0; k < stringfromScore.length; k++) {
                            for (int j = 0; j < k; j++) {
                                multiply = multiply * 8;
                            }
                            temp = Integer.parseInt(String.valueOf(stringfromScore[stringfromScore.length - k - 1])) * multiply;
                            multiply = 1;
                            Score = Score + temp;
                        }
                    } else {
                        Score = -1;
                        System.out.println("INVALID DATA!!!!!");
                        break;
                    }
                    // The octal-read value minus 3 * (d % 10) must be a multiple of five, and the
                    // quotient is the score: 111 on day 12 gives (111 - 6) / 5 = 21, while on day
                    // 14 the remainder 99 fails.
                    if (((Score - ((d % 10) * 3)) % 5) == 0) {
                        Score = (((Score - ((d % 10) * 3)) / 5));
                    } else {
                        Score = -1;
                        System.out.println("INVALID DATA!!!!!!");
                        break;
                    }
                    break;
                default:
                    Score = -1;
                    System.out.println("INVALID DATA!!!!!!!!");
                    break;
            }
            // Printed for every path that leaves the switch, including -1 rejections; only the two
            // inner catch blocks return before it.
            System.out.println("Decrypted Score := " + Score);
        } catch (Exception e) {
            // Catches index, parse and format errors from all cases, such as an empty input or a
            // date character that isn't base 36.
            System.out.println("INVALID DATA!!!!!!!!");
            Score = -1;
        }
        return Score;
    }


    /**
     * Case-insensitive base-36 digit: '0' to '9' give 0 to 9 and letters give 10 to 35. Other
     * characters below 'A' throw NumberFormatException, and those between 'Z' and 'a' take the
     * uppercase branch and give values above 35.
     */
    private int base36toDecimal(char c) {
        int returnValue = 0;
        if (c >= 'A') {
            if (c > 96) {
                returnValue = (c - 97) + 10;
            } else {
                returnValue = (c - 65) + 10;
            }
        }
        else returnValue = Integer.parseInt(String.valueOf(c));

        return returnValue;
    }

    /**
     * Emits the least significant base-36 digit first, lowercase for 10 to 35, so 46 yields "a1",
     * not "1a"; callers take only charAt(0), which for 36 or more is the lowest digit. Zero gives
     * "0" and a negative number an empty string.
     */
    private String decimal2Base36(int number) {
        String returnValue;

        if (number == 0) returnValue = "0";
        else {
            returnValue = "";

            while (number > 0) {
                int mod = number % 36;
                if (mod < 10) returnValue = returnValue + Integer.toString(mod);
                else returnValue = returnValue + (char) ((mod + 97) - 10);
                number = number / 36;
            }
        }
        return returnValue;
    }

}//END OF CLASS
