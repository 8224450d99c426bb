package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/*
*
* Text-Dokument fuer Eingabefelder, das nie mehr als maxLength
* Zeichen haelt; was beim Einfuegen zu viel ist, wird abgeschnitten
*
*/

public class LimitedDocument extends PlainDocument
{
	private int maxLength;

	public LimitedDocument(final int maxLength)
	{
		super();
		this.maxLength = maxLength;
	}

	public void insertString(final int offset, final String text, final AttributeSet attributes)
		throws BadLocationException
	{
		int room = Math.max(0, maxLength - getLength());
		super.insertString(offset, text.substring(0, Math.min(room, text.length())), attributes);
	}
}
