package com.lanrarel.qbaby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanrarel.qbaby.activity.listener.QActivityListener;
import com.lanrarel.qbaby.activity.service.MemberService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class MemberServiceTest extends AppTest {
	private String failure;

	private final QActivityListener listener = new QActivityListener() {
		public void onAPIDataSuccess(String requestTag) {
		}

		public void onAPIDataFailure(String reason, String requestTag) {
			failure = requestTag + ":" + reason;
		}
	};

	@Test
	public void uploadSendsFileAndFieldsAndReadsEveryStatus() throws Exception {
		File file = File.createTempFile("baby", ".jpg");
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserId", "7");
		MemberService service = new MemberService(RuntimeEnvironment.getApplication(), listener);
		service.sendImagesUpload(file.getPath(), "pic", "http://www.upload-server.example/mumu3/Upload", params, null);
		await(() -> failure != null);
		assertEquals("ImagesUpload:成功", failure);
		Map<String, String> sent = server.uploads().get(0);
		assertEquals("7", sent.get("UserId"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(sent.get("pic")).toPath()));

		failure = null;
		service.sendImagesUpload(file.getPath(), "pic", "http://www.upload-server.example/mumu3/Nothing", params, null);
		await(() -> failure != null);
		assertEquals("ImagesUpload:网络可能出问题，请重试.", failure);
	}
}
