/*
 * Prints a dotted four-part number to standard output, built from interface version 12 and three
 * fixed parts.
 */
package welredex.ml.script;

class IBuildNum
{
    public static void main( String[] args )
    {
        int INTERFACE_VERSION = 12;
        System.out.print(INTERFACE_VERSION);
        System.out.print(".");
        System.out.print(0);
        System.out.print(".");
        System.out.print(1);
        System.out.print(".");
        System.out.println(4086);
    }
}
