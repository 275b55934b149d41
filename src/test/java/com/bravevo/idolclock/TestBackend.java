package com.bravevo.idolclock;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.bravevo.idolclock.object.IdolClockUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * The backend stand-in for a test class (the app is pointed at it before it first calls out), and sign-in.
 * A test that stops it starts it again on the same port.
 */
final class TestBackend {
    static BackendServer SERVER = BackendServer.start(0);

    static {
        System.setProperty("remeet.server", SERVER.rootUrl());
    }

    private TestBackend() {
    }

    /** Signs a new QQ user in through member/qqlogin and keeps its ticket where the app reads it. */
    static void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "member/qqlogin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("type=0&qqCode=t" + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
            IdolClockUser.INSTANCE.setTOKEN(data.get("ticket").getAsString());
            IdolClockUser.INSTANCE.setId(data.get("id").getAsString());
            IdolClockUser.INSTANCE.setNickname("Mia");
        }
    }

    /** A 2000x1400 PNG in the folder, as a picked picture. */
    static File pickedPicture(File folder) throws Exception {
        File picture = new File(folder, "picked.png");
        ImageIO.write(new BufferedImage(2000, 1400, BufferedImage.TYPE_INT_RGB), "png", picture);
        return picture;
    }

    /** The file that the stand-in keeps at url is a JPEG of the picked picture, cut to 1000x700. */
    static void assertUploadedAsSmallJpeg(String url) throws Exception {
        try (ImageInputStream in = ImageIO.createImageInputStream(new URL(url).openStream())) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            assertEquals("jpeg", reader.getFormatName().toLowerCase());
            reader.setInput(in);
            assertEquals(1000, reader.getWidth(0));
            assertEquals(700, reader.getHeight(0));
        }
    }
}
