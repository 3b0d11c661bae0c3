package nl.quarara.util.http;

/**
 * Thrown when url parameters can not be decoded or hold illegal values.
 */
public class CorruptParameterException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a message is kept, so the cause's text must be copied into it.
	 */
	public CorruptParameterException(String message){
		super(message);
	}
}
