/*
 * Carries the settings for one viewer request (action, credentials, document id, part, type,
 * annotation and print flags, host, library and language) and turns them to and from a single
 * separated string. The inherited encode and decode logic calls getEncodeData and setDecodeData,
 * which must keep the same field order. Every constructor that takes values passes them through
 * the setters, so the rules in those setters still hold. hostUserId is a lazily built value that
 * the host, library and user id setters clear.
 */
package nl.quarara.cm.web;

import java.util.StringTokenizer;

import nl.quarara.util.http.CorruptParameterException;
import nl.quarara.util.http.DecodedURLParameters;

public class ViewerParameter extends DecodedURLParameters {

	private static final long serialVersionUID = 1L;
	public static int ACTION_LOAD_DOCUMENT = 1;
	public static int ACTION_LOAD_VIEWER = 2;
	public static int ACTION_VIEWER_NO_DOC 	= 4;
	public static int ACTION_ANNOTATIONS = 3;

	public static long TYPE_UNDEFINED = -1;
	public static long TYPE_NOTE = 64;
	public static long TYPE_ANNOTATION = 8;


	/**
	 * Any field that is not set by a constructor or by a decoded string keeps these defaults. An
	 * empty field in a decoded string sets nothing, so it also keeps its default.
	 */
	private int action = ACTION_LOAD_VIEWER;
	/**
	 * Holds cMHost + "_" + userId, built on demand; null means it must be rebuilt on the next
	 * getHostUserId call.
	 */
	private String hostUserId = null;
	private String cMHost = "";
	private String cMLibrary = "";
	private String username = "";
	private String userId = "";
	private String password = "";

	//for loading document
	private String documentId = "";
	private int part = 1;
	private long type = TYPE_UNDEFINED;

	//for loading viewer :
	private boolean editAnnotations = true;
	private boolean toPrintOrNotToPrint = true;
	private String language = "";

	public ViewerParameter(String documentId
									, String userId
									, String password
									, String username){
		// The overloads fill in what they lack (null host, annotations not editable, printing off)
		// and hand on to the eight-argument constructor.
		this(	documentId
			, null
			, userId
			, password
			, username
			, false);
	}

	public ViewerParameter(String documentId
									, String cMHost
									, String userId
									, String password
									, String username){
		this(	documentId
				, cMHost
				, userId
				, password
				, username
				, false);
	}

	public ViewerParameter(String documentId
							, String cMHost
							, String cMLibrary
							, String userId
							, String password
							, String username){
		this(	documentId
				, cMHost
				, cMLibrary
				, userId
				, password
				, username
				, false);
	}

	public ViewerParameter(String documentId
									, String userId
									, String password
									, String username
									, boolean editAnnotations
									){
		this(	documentId
				, null
				, userId
				, password
				, username
				, editAnnotations);
	}

	public ViewerParameter(String documentId
							, String cMHost
							, String userId
							, String password
							, String username
							, boolean editableAnnotations){
		this(	documentId
				, cMHost
				, userId
				, password
				, username
				, editableAnnotations
				, false);
	}

	public ViewerParameter(String documentId
							, String cMHost
							, String cMLibrary
							, String userId
							, String password
							, String username
							, boolean editableAnnotations){
		this(	documentId
				, cMHost
				, cMLibrary
				, userId
				, password
				, username
				, editableAnnotations
				, false);
	}

	public ViewerParameter(String documentId
									, String userId
									, String password
									, String username
									, boolean editAnnotations
									, boolean toPrintOrNotToPrint
									){
		this(	documentId
				, null
				, userId
				, password
				, username
				, editAnnotations
				, toPrintOrNotToPrint
				);
	}

	public ViewerParameter(String documentId
							, String cMHost
							, String userId
							, String password
							, String username
							, boolean editableAnnotations
							, boolean toPrintOrNotToPrint){
		// The library is null here; getEncodeData writes a null library as an empty field.
		this(	documentId
				, cMHost
				, null
				, userId
				, password
				, username
				, editableAnnotations
				, toPrintOrNotToPrint);
	}

	public ViewerParameter(String documentId
							, String cMHost
							, String cMLibrary
							, String userId
							, String password
							, String username
							, boolean editableAnnotations
							, boolean toPrintOrNotToPrint){
		// This path always sets the action to load viewer, so part stays 1 and type stays
		// TYPE_UNDEFINED.
		this.setAction(ACTION_LOAD_VIEWER);
		this.setDocumentId(documentId);
		this.setCMHost(cMHost);
		this.setCMLibrary(cMLibrary);
		this.setUserId(userId);
		this.setPassword(password);
		this.setUsername(username);
		this.setEditAnnotations(editableAnnotations);
		this.setToPrintOrNotToPrint(toPrintOrNotToPrint);
	}

	/**
	 * The only constructor that sets action, part and type directly; the annotation and print
	 * flags keep their defaults of true.
	 */
	public ViewerParameter(	int action
							,String documentId
							,int part
							,long type
							,String cMHost
							,String cMLibrary
							,String userId
							,String password
							,String username){
		this.setAction(action);
		this.setDocumentId(documentId);
		this.setPart(part);
		this.setType(type);
		this.setCMHost(cMHost);
		this.setCMLibrary(cMLibrary);
		this.setUserId(userId);
		this.setPassword(password);
		this.setUsername(username);
	}

	/**
	 * Tries decode first and calls decode2 only when it throws CorruptParameterException; any
	 * other exception, and any failure of decode2, reaches the caller.
	 */
	public ViewerParameter(String encodeString) throws Exception{
		try{
			this.decode(encodeString);
		}catch(CorruptParameterException e){
			// fall back to the alternative decoding
			this.decode2(encodeString);
		}
	}

	public String getDocumentId() {
		return documentId;
	}
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	@Override
	protected void validate() throws CorruptParameterException {
		// Only actions 1, 2 and 3 pass; any other value, including ACTION_VIEWER_NO_DOC (4),
		// throws.
		if(	action != ACTION_LOAD_DOCUMENT
			&& action != ACTION_LOAD_VIEWER
			&& action != ACTION_ANNOTATIONS)
			throw new CorruptParameterException("action parameter has illegal value:" + action);
	}

	public int getAction() {
		return action;
	}

	public boolean getEditAnnotations() {
		return editAnnotations;
	}

	public int getPart() {
		return part;
	}
	public String getPassword() {
		return password;
	}
	public String getUsername() {
		return username;
	}

	public String getHostUserId() {
		// Example: host "cm1" and user id "u7" give "cm1_u7", which is kept until a setter or
		// getUserId clears it.
		if(hostUserId == null)
			hostUserId = cMHost + "_" + userId;
		return hostUserId;
	}
	public void setAction(int action) {
		this.action = action;
	}

	public void setEditAnnotations(boolean editAnnotations) {
		this.editAnnotations = editAnnotations;
	}

	public void setPart(int part) {
		this.part = part;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString(){
		// The password is always shown as asterisks, so this output never contains the real value.
		return "============= ViewerParameter=======\n"
			+ "CMHost=" + cMHost
			+ "\nCMLibrary=" + cMLibrary
			+ "\nuserId\t=" + userId
			+ "\npassword\t=" + "**********"
			+ "\nuserName=" + username
			+ "\naction=" + action
			+ "\ndocId=" + documentId
			+ "\nedtAnnon=" +  editAnnotations
			+ "\npart=" + part
			+ "\nlanguage=" + language
			+ "\n";
	}



	public void sendRequest(String documentId) {
	}

	public String getUserId() {

		/* the hostUserId is a copy of cmhost + _ + userid
		 * and is regenerated when needed again.
		 */
		hostUserId = null;

		return userId;
	}
	public void setUserId(String userId) {
		hostUserId = null;
		this.userId = userId;
	}

	@Override
	protected String getEncodeData() {
		// Positions 0 to 11 written here must match the switch cases in setDecodeData; moving or
		// adding a field means changing both methods.
		StringBuffer buffer = new StringBuffer();

		buffer.append(action + SEPERATOR);
		buffer.append(username + SEPERATOR);
		buffer.append(userId + SEPERATOR);
		buffer.append(password + SEPERATOR);
		buffer.append(documentId + SEPERATOR);
		buffer.append(part + SEPERATOR);
		buffer.append(editAnnotations + SEPERATOR);
		buffer.append(Long.toString(type) + SEPERATOR);
		buffer.append(toPrintOrNotToPrint+ SEPERATOR);
		// Null host, library and language are written as empty fields, so the field count stays
		// the same and the decoder leaves them at their defaults.
		buffer.append((null == cMHost ? "" : cMHost) + SEPERATOR);
		buffer.append((null == cMLibrary ? "" : cMLibrary) + SEPERATOR);
		buffer.append(null == language? "" : language);

		return buffer.toString();
	}

	@Override
	protected void setDecodeData(String data){
	    // With the third argument true, separators come back as tokens; each one advances index,
	    // which gives the position of the next value. Two separators in a row give no value token,
	    // so that field keeps its current value.
	    StringTokenizer tokens = new StringTokenizer(data,SEPERATOR, true);

	    int index = 0;

	    while (tokens.hasMoreTokens()) {
	           String tokenString = tokens.nextToken();
	           if(SEPERATOR.equals(tokenString))
	        	   index++;
	           else
	           {
	               switch (index) {
	               case 0:
	            	   // parseInt, parseLong and parseBoolean run on raw text; a non-numeric
	            	   // action, part or type throws NumberFormatException out of this method,
	            	   // while a bad boolean simply gives false.
	            	   setAction(Integer.parseInt(tokenString));
	                   break;
	               case 1:
	                   setUsername(tokenString);
	                   break;
	               	case 2:
	                   setUserId(tokenString);
	                   break;
	               case 3:
	            	   setPassword(tokenString);
	            	   break;
				case 4:
					setDocumentId(tokenString);
					break;
				case 5:
					setPart(Integer.parseInt(tokenString));
					break;
				case 6:
					setEditAnnotations(Boolean.parseBoolean(tokenString));
					break;
				case 7:
					setType(Long.parseLong(tokenString));
					break;
				case 8:
					setToPrintOrNotToPrint(Boolean.parseBoolean(tokenString));
					break;
				case 9:
					setCMHost(tokenString);
					break;
				case 10:
					setCMLibrary(tokenString);
					break;
				// Values at positions past 11 match no case and are ignored.
				case 11:
					setLanguage(tokenString);
					break;
					}
	           }
	    }
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}
	/**
	 * Package-private, so only classes in this package can read or change the print flag.
	 */
	boolean isToPrintOrNotToPrint() {
		return toPrintOrNotToPrint;
	}
	void setToPrintOrNotToPrint(boolean toPrintOrNotToPrint) {
		this.toPrintOrNotToPrint = toPrintOrNotToPrint;
	}

	public String getCMHost() {
		return cMHost;
	}
	public void setCMHost(String host) {
		hostUserId = null;
		this.cMHost = host;
	}

	public String getCMLibrary() {
		return cMLibrary;
	}
	public void setCMLibrary(String library) {
		hostUserId = null;
		this.cMLibrary = library;
	}


	public String getLanguage() {
		return language;
	}

	/**
	 *
	 * @param p_language 'nl', 'dutch', 'en', 'du', 'fr' or 'es'
	 */
	public void setLanguage(String p_language) {
		// Null or blank input is stored unchanged. Anything else is trimmed and lower-cased before
		// the prefix checks.
		if(p_language != null && p_language.trim().length() > 0){
			p_language = p_language.trim().toLowerCase();

			// The "dutch" test must come before the "du" prefix check, or "dutch" would map to
			// german. Example: " NL-be " becomes "nl-be" and then "dutch"; "deutsch" matches no
			// branch and is stored as "deutsch".
			if(	p_language.startsWith("nl")
					|| p_language.equalsIgnoreCase("dutch"))
				p_language = "dutch";
			else if(p_language.startsWith("en"))
				p_language = "english";
			else if(p_language.startsWith("du"))
				p_language = "german";
			else if(p_language.startsWith("fr"))
				p_language = "frensh";
			else if(p_language.startsWith("es"))
				p_language = "spanish";
		}

		this.language = p_language;
	}
}
