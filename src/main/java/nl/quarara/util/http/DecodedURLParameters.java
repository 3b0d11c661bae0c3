package nl.quarara.util.http;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Parameters packed into one url-safe string and unpacked from it again.
 * Subclasses write their fields joined by SEPERATOR and read them back.
 */
public abstract class DecodedURLParameters implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String SEPERATOR = "|";

	protected abstract void validate() throws CorruptParameterException;

	protected abstract String getEncodeData();

	protected abstract void setDecodeData(String data);

	/**
	 * @return the parameters as url-safe base64 of the utf-8 bytes of getEncodeData()
	 */
	public String encode(){
		// Url-safe base64 without padding holds only letters, digits, '-' and '_', so no further
		// url escaping is needed.
		return Base64.getUrlEncoder().withoutPadding()
			.encodeToString(getEncodeData().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Reverses encode().
	 */
	public void decode(String encoded) throws CorruptParameterException {
		byte[] data;
		try{
			data = Base64.getUrlDecoder().decode(encoded);
		}catch(IllegalArgumentException e){
			throw new CorruptParameterException("parameters are not url-safe base64:" + e.getMessage());
		}
		// Malformed utf-8 bytes are replaced here rather than refused.
		decode2(new String(data, StandardCharsets.UTF_8));
	}

	/**
	 * The alternative decoding: the data itself, fields joined by SEPERATOR.
	 */
	public void decode2(String data) throws CorruptParameterException {
		// Only NumberFormatException becomes CorruptParameterException; other runtime exceptions
		// from setDecodeData pass through.
		try{
			setDecodeData(data);
		}catch(NumberFormatException e){
			throw new CorruptParameterException("parameters can not be parsed:" + e.getMessage());
		}
		// Runs after every field is set, so checks can compare fields.
		validate();
	}
}
