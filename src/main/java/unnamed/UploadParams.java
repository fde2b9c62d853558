/*
 * Mutable holder for upload settings: access id, host, signature, policy, target directory, file
 * name, key and callback. Every field starts null and only changes through its setter. Nothing is
 * validated or derived, so each getter returns exactly what was last set.
 */
package unnamed;

public class UploadParams {

	private String accessId;
	private String host;
	private String signature;
	private String policy;
	private String dir;
	private String fileName;
	private String key;
	private String callback;

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCallback() {
		return callback;
	}

	public String getHost() {
		return host;
	}

	public String getPolicy() {
		return policy;
	}

	public String getSignature() {
		return signature;
	}

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getKey() {
		return key;
	}

	public String getAccessId() {
		return accessId;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getDir() {
		return dir;
	}

	public String getFileName() {
		return fileName;
	}
}
