/*
 * Tests Decrypt.revertData by encoding known scores in the form the decoder expects and checking
 * that they come back. plain builds the inner string for one of four case letters from the score,
 * the day and month (today's, or moved by an offset), values derived from the game id, and an
 * optional corruption. forCard wraps that string in a check value and a tail taken from the card,
 * for the three-argument form. The other tests change one input at a time and expect -1.
 */
package app.controller;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/**
 * Builds score strings for today's date (the decoder checks the day and the month), as the server
 * that sends them would, and decodes them.
 */
public class DecryptTest {

    /** The character that Decrypt.d turns into value v, unshifted. */
    static final String CIPHER = "bismeyq1txof8pl2gad93wrj6hz05n7uc4vk";
    static final String GAME = "312";
    static final int CARD = 482915;

    static String b36(long v) {
        return Long.toString(v, 36);
    }

    /**
     * Rotates left by r places after reducing r modulo the length, so left("abcd", 5) rotates by 1
     * and gives "bcda".
     */
    static String left(String s, int r) {
        r %= s.length();
        return s.substring(r) + s.substring(0, r);
    }

    /** What coreChecking reads for {@code score}: the case letter last; {@code days} moves the date, {@code bad} breaks the check. */
    static String plain(char caseLetter, int score, String gameId, int days, int bad) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        int d = date.get(Calendar.DAY_OF_MONTH), m = date.get(Calendar.MONTH) + 1;
        // Day and month are joined as unpadded decimal text: day 5 of month 3 gives 53, and day 15
        // of month 11 gives 1511.
        int duplex = Integer.parseInt("" + d + m);
        // For GAME "312", the middle digits "12" give 12 % 10 = 2, so gameShift is 4. The whole id
        // read as hex gives a gameHex of 786. A null id gives 0 for both.
        int gameShift = gameId == null ? 0 : 2 * (Integer.parseInt(gameId.substring(1, 3)) % 10);
        int gameHex = gameId == null ? 0 : Integer.parseInt(gameId, 16);
        switch (caseLetter) {
            case 'a': {
                String body = b36(5 * score + 6 + (d % 10) * 3 + bad) + b36(d) + b36(m + gameShift);
                return left(body, body.length() / 2) + "a";
            }
            case 'b': {
                String out = Integer.toBinaryString(score);
                char[] in = out.toCharArray();
                int h = (out.length() - 1) / 2;
                // Each digit in the first half after the leading one moves into the second half,
                // and its slot takes the XOR of the pair. For score 7, "111" becomes "101", so the
                // value is (5 << 10 | 1023) = 6143 plus duplex, gameHex and bad.
                for (int i = 1; i <= h; i++) {
                    in[h + i] = out.charAt(i);
                    in[i] = (char) ('0' + ((out.charAt(h + i) - '0') ^ (out.charAt(i) - '0')));
                }
                return b36((Long.parseLong(new String(in), 2) << 10 | 1023) + duplex + gameHex + bad) + "b";
            }
            case 'c': {
                int up = score % 26;
                StringBuilder body = new StringBuilder();
                // Writes v in base 26 with letters, most significant first. For score 415, up is
                // 25, so 'z' goes before the 'c' and the body is rotated by 5 places, or by 10
                // when its length is odd.
                for (int v = ((score / 26) << 10 | 1023) + duplex + up + gameHex + bad; v > 0; v /= 26)
                    body.insert(0, (char) ('a' + v % 26));
                return left(body.toString(), (up % 10) * (body.length() % 2 + 1)) + (char) ('a' + up) + "c";
            }
            default: {
                // The octal digits are read as a decimal number before being written in base 36;
                // then the second and last characters swap places.
                String body = b36(Integer.parseInt(Integer.toOctalString(5 * score + 3 * (d % 10) + bad))) + b36(d) + b36(m + gameShift);
                char[] c = body.toCharArray();
                c[1] = body.charAt(body.length() - 1);
                c[c.length - 1] = body.charAt(1);
                return new String(c) + "d";
            }
        }
    }

    /** The score string of the three-argument form: {@code plain} under the card's check digit and the card's last digits. */
    static String forCard(String plain, int card, int badCheck) {
        String digits = String.valueOf(card);
        // Up to five leading characters of plain, never its case letter, are compared against the
        // card's digits taken in reverse from position max - 1. Each comparison adds one bit, so
        // check is at most 31.
        int max = Math.min(Math.min(plain.length() - 1, digits.length()), 5), check = 0;
        for (int i = 0; i < max; i++)
            check = check * 2 + (Character.digit(plain.charAt(i), 36) % 10 > digits.charAt(max - i - 1) - '0' ? 1 : 0);
        // Units 0 and 1 both give a shift of 0. Unit 9 gives 9 and also appends the run of nine
        // characters after the case letter.
        int unit = check % 10, shift = unit == 9 ? 9 : Math.max(unit - 1, 0);
        StringBuilder score = new StringBuilder();
        for (char c : plain.substring(0, plain.length() - 1).toCharArray())
            score.append(CIPHER.charAt((Character.digit(c, 36) + shift) % 36));
        score.append(plain.charAt(plain.length() - 1)).append(unit == 9 ? "000000009" : "");
        // For CARD 482915, 915 in base 36 is "pf", so the string ends with the check value, then
        // "pf", then the length 2.
        String last = b36(card % 1000);
        return score + b36(check + badCheck) + last + last.length();
    }

    @Test
    public void cardScoreAndGameDecodeToTheScore() {
        for (char c = 'a'; c <= 'd'; c++)
            for (int score : new int[] {7, 236, 1049})
                assertEquals(c + " " + score, score,
                        new Decrypt().revertData(Integer.toHexString(CARD), forCard(plain(c, score, GAME, 0, 0), CARD, 0), GAME));
    }

    @Test
    public void scoreAloneDecodes() {
        for (char c = 'a'; c <= 'd'; c++)
            assertEquals(String.valueOf(c), 415, new Decrypt().revertData(plain(c, 415, null, 0, 0)));
    }

    @Test
    public void wrongDateOrCheckAnswersMinusOne() {
        for (char c = 'a'; c <= 'd'; c++) {
            assertEquals(c + " date", -1, new Decrypt().revertData(plain(c, 415, null, 1, 0)));
            assertEquals(c + " check", -1, new Decrypt().revertData(plain(c, 415, null, 0, 1)));
            // The string is encoded for game "345" but decoded as "312", so both gameShift and
            // gameHex differ.
            assertEquals(c + " game", -1, new Decrypt().revertData(Integer.toHexString(CARD), forCard(plain(c, 415, "345", 0, 0), CARD, 0), GAME));
        }
        String caseA = plain('a', 415, null, 0, 0);
        assertEquals("no case e", -1, new Decrypt().revertData(caseA.substring(0, caseA.length() - 1) + "e"));
    }

    @Test
    public void cardThatDoesNotMatchOrWrongCheckDigitAnswersMinusOne() {
        String score = forCard(plain('a', 415, GAME, 0, 0), CARD, 0);
        assertEquals(-1, new Decrypt().revertData(Integer.toHexString(CARD + 1), score, GAME));
        String badCheck = forCard(plain('a', 415, GAME, 0, 0), CARD, 10);
        assertEquals(-1, new Decrypt().revertData(Integer.toHexString(CARD), badCheck, GAME));
    }

    @Test
    public void caseThreeReadsItsRotationLetterInEitherCase() {
        String lower = plain('c', 415, null, 0, 0);
        int at = lower.length() - 2;
        String upper = lower.substring(0, at) + Character.toUpperCase(lower.charAt(at)) + "c";
        assertEquals(415, new Decrypt().revertData(upper));
    }
}
