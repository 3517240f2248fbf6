package com.android.gamelib.network.protocol.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 消息编解码：消息头(消息码)，然后是消息体各个@ByteField字段(按index顺序，父类字段在前)。
 * 消息类要求加密且密钥不为空时，消息体用AES-GCM加密(密钥为密钥串的SHA-256)，随机的12字节IV在密文前。
 */
public class JRCom_Codec {

	public static byte[] encode(Object message, String key) throws Exception {
		JRCom_MessageHead head = new JRCom_MessageHead();
		head.code = AttributeUitl.getMessageCode(message.getClass());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(out);
		writeFields(dos, head);
		dos.write(crypt(message.getClass(), key, Cipher.ENCRYPT_MODE, toBytes(message)));
		return out.toByteArray();
	}

	public static JRCom_Message decode(byte[] data, String key) throws Exception {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		JRCom_Message msg = new JRCom_Message();
		msg.head = new JRCom_MessageHead();
		readFields(dis, msg.head);
		Class clazz = MessageRecognizer.getClassByCode(msg.head.code);
		if (clazz == null) {
			throw new IOException("unknown message code " + msg.head.code);
		}
		byte[] body = new byte[dis.available()];
		dis.readFully(body);
		body = crypt(clazz, key, Cipher.DECRYPT_MODE, body);
		msg.message = clazz.newInstance();
		readFields(new DataInputStream(new ByteArrayInputStream(body)), msg.message);
		return msg;
	}

	private static byte[] toBytes(Object obj) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeFields(new DataOutputStream(out), obj);
		return out.toByteArray();
	}

	private static byte[] crypt(Class clazz, String key, int mode, byte[] data) throws Exception {
		SignalCode sc = AttributeUitl.getMessageAttribute(clazz);
		if (sc == null || !sc.encrypt() || key == null || key.length() == 0) {
			return data;
		}
		byte[] iv = new byte[12];
		if (mode == Cipher.ENCRYPT_MODE) {
			new SecureRandom().nextBytes(iv);
		} else {
			System.arraycopy(data, 0, iv, 0, iv.length);
		}
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), "AES"), new GCMParameterSpec(128, iv));
		if (mode == Cipher.DECRYPT_MODE) {
			return cipher.doFinal(data, iv.length, data.length - iv.length);
		}
		byte[] body = cipher.doFinal(data);
		byte[] out = Arrays.copyOf(iv, iv.length + body.length);
		System.arraycopy(body, 0, out, iv.length, body.length);
		return out;
	}

	/** 类及其父类中带@ByteField的字段，父类在前，各类内按index排序 */
	private static List<Field> byteFields(Class clazz) {
		List<Field> fields = new ArrayList<Field>();
		if (clazz.getSuperclass() != null) {
			fields.addAll(byteFields(clazz.getSuperclass()));
		}
		List<Field> own = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			if (f.getAnnotation(ByteField.class) != null) {
				f.setAccessible(true);
				own.add(f);
			}
		}
		Collections.sort(own, new Comparator<Field>() {
			public int compare(Field a, Field b) {
				return a.getAnnotation(ByteField.class).index() - b.getAnnotation(ByteField.class).index();
			}
		});
		fields.addAll(own);
		return fields;
	}

	private static void writeFields(DataOutputStream dos, Object obj) throws Exception {
		for (Field f : byteFields(obj.getClass())) {
			writeValue(dos, f.getType(), f.get(obj));
		}
	}

	private static void readFields(DataInputStream dis, Object obj) throws Exception {
		for (Field f : byteFields(obj.getClass())) {
			f.set(obj, readValue(dis, f.getType(), f));
		}
	}

	private static void writeValue(DataOutputStream dos, Class type, Object v) throws Exception {
		if (type == int.class) {
			dos.writeInt((Integer) v);
		} else if (type == short.class) {
			dos.writeShort((Short) v);
		} else if (type == byte.class) {
			dos.writeByte((Byte) v);
		} else if (type == long.class) {
			dos.writeLong((Long) v);
		} else if (type == boolean.class) {
			dos.writeBoolean((Boolean) v);
		} else if (v == null) {
			dos.writeInt(-1);
		} else if (type == String.class) {
			writeBytes(dos, ((String) v).getBytes("UTF-8"));
		} else if (type == byte[].class) {
			writeBytes(dos, (byte[]) v);
		} else if (List.class.isAssignableFrom(type)) {
			List list = (List) v;
			dos.writeInt(list.size());
			for (Object o : list) {
				writeFields(dos, o);
			}
		} else {
			dos.writeInt(1);
			writeFields(dos, v);
		}
	}

	private static void writeBytes(DataOutputStream dos, byte[] b) throws IOException {
		dos.writeInt(b.length);
		dos.write(b);
	}

	private static Object readValue(DataInputStream dis, Class type, Field f) throws Exception {
		if (type == int.class) {
			return dis.readInt();
		} else if (type == short.class) {
			return dis.readShort();
		} else if (type == byte.class) {
			return dis.readByte();
		} else if (type == long.class) {
			return dis.readLong();
		} else if (type == boolean.class) {
			return dis.readBoolean();
		}
		int len = dis.readInt();
		if (len < 0) {
			return null;
		} else if (type == String.class || type == byte[].class) {
			byte[] b = new byte[len];
			dis.readFully(b);
			return type == String.class ? new String(b, "UTF-8") : b;
		} else if (List.class.isAssignableFrom(type)) {
			Class elem = (Class) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
			List list = new ArrayList();
			for (int i = 0; i < len; i++) {
				Object o = elem.newInstance();
				readFields(dis, o);
				list.add(o);
			}
			return list;
		}
		Object o = type.newInstance();
		readFields(dis, o);
		return o;
	}
}
