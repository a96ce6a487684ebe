/*
 * A text field with a "..." button drawn inside its right edge. The button opens Locate's dialog
 * on the object the subclass supplies and writes the subclass's string for the chosen object into
 * the field. The field's document trims each insertion to the room left under the maximum length.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import navigator.LocateInterface;

/**
 * A name field with a locate button: the button opens the locate dialog on the locate object and
 * writes the chosen object into the field.
 */
public abstract class LocateListTextField390 extends JTextField
{
    protected Subsystem subsystem;
    private int maxLength;

    public LocateListTextField390(Subsystem mySubsystem, JFrame frame, String title)
    {
        // Both public constructors widen their owner to Window so the private constructor serves
        // frames and dialogs alike.
        this(mySubsystem, (Window)frame, title);
    }

    public LocateListTextField390(Subsystem mySubsystem, CommonDialog dialog, String title)
    {
        this(mySubsystem, (Window)dialog, title);
    }

    private LocateListTextField390(Subsystem mySubsystem, Window owner, String title)
    {
        subsystem = mySubsystem;
        // Typing or setting text keeps only what fits in the maximum length.
        setDocument(new PlainDocument()
        {
            public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
            {
                // A maximum of zero or less means no limit. Otherwise only the room left is kept:
                // with a maximum of 8 and 5 characters present, pasting ABCDEFG inserts ABC.
                // Math.max keeps the cut at zero when the text is already over the maximum.
                if (str != null && maxLength > 0)
                    str = str.substring(0, Math.min(str.length(), Math.max(0, maxLength - getLength())));
                super.insertString(offset, str, a);
            }
        });
        JButton locate = new JButton("...");
        locate.addActionListener(e -> chosen(Locate.choose(owner, getLocateObject(), title)));
        setLayout(new BorderLayout());
        add(locate, BorderLayout.EAST);
        // The right margin is widened by the button's width so typed text does not run under the
        // button.
        setMargin(new Insets(2, 2, 2, locate.getPreferredSize().width + 2));
    }

    public void setMaxLength(int length)
    {
        maxLength = length;
    }

    void chosen(LocateInterface theObject)
    {
        // Null, from Cancel or from OK with nothing selected, leaves the field's text as it was.
        if (theObject != null)
            setText(convertObjectReturnedToString(theObject));
    }

    protected abstract LocateInterface390 getLocateObject();

    protected abstract String convertObjectReturnedToString(LocateInterface theObject);
}
