/*
 * Plain holder for the registered user id, serialized to JSON by RegInfoStore and filled by
 * RegisterRequestTask.
 */
package unnamed;

public class RegInfo {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "GameBaseRegInfo [userId=" + userId + "]";
	}

}
