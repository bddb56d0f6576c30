/*
 * Checks that IBuildNum's main prints only the expected build number. Standard output is swapped
 * for a buffer during the call and restored in finally, and the trimmed text is then compared.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class IBuildNumTest {
    @Test
    void printsTheBuildNumber() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            IBuildNum.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("12.0.1.4086", buf.toString().trim());
    }
}
