package unnamed;

/**
 * 注册信息的校验数据：以IMSI前8位为密钥的用户ID签名
 */
public class CheckDigest {

	public static String compute(String userId, String imsi8) {
		return PaySigner.sign(imsi8, "userId", userId);
	}
}
