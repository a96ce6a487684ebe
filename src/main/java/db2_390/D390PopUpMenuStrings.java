/*
 * Menu labels for locate, delete, properties and drop, each a placeholder key; locate, properties
 * and drop also have a mnemonic constant, all zero, and delete has none.
 */
package db2_390;

/**
 * The folder menus' labels and mnemonics, as placeholders.
 */
public class D390PopUpMenuStrings
{
    public static final String MENU_LOCATE = "D390PopUpMenuStrings#MENU_LOCATE";
    public static final char MENU_LOCATE_MNEM = 0;
    public static final String MENU_DELETE = "D390PopUpMenuStrings#MENU_DELETE";
    public static final String MENU_PROPERTIES = "D390PopUpMenuStrings#MENU_PROPERTIES";
    public static final char MENU_PROPERTIES_MNEM = 0;
    public static final String MENU_DROP = "D390PopUpMenuStrings#MENU_DROP";
    public static final char MENU_DROP_MNEM = 0;
}
