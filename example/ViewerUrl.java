import nl.quarara.cm.web.ViewerParameter;

/**
 * Encodes viewer parameters for a url, or decodes such a string again.
 * usage: ViewerUrl documentId cMHost cMLibrary userId password username
 *        ViewerUrl encodedString
 */
public class ViewerUrl {

	public static void main(String[] args) throws Exception{
		// One argument is decoded and its fields printed; otherwise six arguments are read in
		// usage order.
		if(args.length == 1)
			System.out.print(new ViewerParameter(args[0]));
		else
			System.out.println(new ViewerParameter(args[0], args[1], args[2], args[3], args[4], args[5]).encode());
	}
}
