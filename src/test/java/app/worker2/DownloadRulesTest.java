/*
 * Runs the two download workers end to end on temporary files. DownloadComponentWorker fetches
 * content from the StandInServers rule into a file that already holds half its bytes and must end
 * with exactly the server's bytes. UnzipAndMoveWorker extracts an AES-encrypted zip into
 * data/item/media when it is given the key that was encrypted and then decrypted by
 * PasswordCipher. Given any other key, it throws. The zips are built by encryptedZip(), so each
 * test controls the password.
 */
package app.worker2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import app.crypto.PasswordCipher;
import app.model2.MediaMetadata;

import com.dalbedor.clubtimmisa.app.StandInServers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The rules a download rests on: resuming a file by Range, and the media key opening its zip. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {
    /**
     * The content id that names the file both in the server's content lookup and in the download
     * URL.
     */
    private static final String SULUK = "9c1d2e3f-0a4b-4c5d-8e6f-7a8b9c0d1e21";

    /**
     * Each test gets its own folder, which JUnit deletes after the test, so files never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public final StandInServers servers = new StandInServers();

    @Test
    public void aPartialFileIsResumedFromItsLength() throws Exception {
        // The bytes the server serves for this content, kept as the reference for the finished
        // file.
        byte[] whole = servers.get().contentFile(SULUK, "content.pdf");
        File part = tmp.newFile("content.pdf");
        // Keeps the first half, so a 1000-byte file leaves 500 bytes on disk and the download has
        // to continue from byte 500.
        Files.write(part.toPath(), Arrays.copyOf(whole, whole.length / 2));
        // The last argument is the full length in bytes.
        MediaMetadata component = new MediaMetadata("media", servers.get().url("adaptive/files/" + SULUK + "/content.pdf"), "pdf", whole.length);
        // The local file path reaches the worker through the description field.
        component.setDescription(part.getPath());

        // The callback ignores what it is given. call() runs the download on the test thread and
        // returns the finished file.
        File done = new DownloadComponentWorker(component, c -> { }, "club", 10_000).call();

        // a server that ignored the Range would have the whole file appended to the half
        assertArrayEquals(whole, Files.readAllBytes(done.toPath()));
        // After the download, the component's duration field holds the full byte count.
        assertEquals(whole.length, component.getDuration());
    }

    @Test
    public void theStoredKeyOpensTheEncryptedZip() throws Exception {
        // The key in the plain form the zip was encrypted with.
        String mediaKey = "k3y-from-the-server";
        PasswordCipher cipher = new PasswordCipher();
        cipher.setKey("ENCRYPTION_KEY_PLACEHOLDER");
        String stored = cipher.encrypt(mediaKey);
        // PasswordCipher's encrypted form must differ from the plain key.
        assertNotEquals(mediaKey, stored);

        File zip = encryptedZip(mediaKey);
        File data = tmp.newFolder("data");
        MediaMetadata component = new MediaMetadata("media", "http://host/files/articles.zip", "zip", zip.length());
        component.setDescription(zip.getPath());

        // Decrypting the stored value has to give back the exact key, or extraction fails as in
        // aWrongKeyDoesNotOpenTheZip.
        String path = new UnzipAndMoveWorker(component, "item", "media", data, cipher.decrypt(stored)).call().getLocalPath();

        // The output folder is built from the data folder plus the second and third constructor
        // arguments, in that order.
        assertEquals(new File(new File(data, "item"), "media").getAbsolutePath(), path);
        // The extracted entry must match byte for byte what encryptedZip() wrote.
        assertEquals("{\"title\":\"Suluk\"}", new String(Files.readAllBytes(new File(path, "metadata.json").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aWrongKeyDoesNotOpenTheZip() throws Exception {
        File zip = encryptedZip("right");
        MediaMetadata component = new MediaMetadata("media", "http://host/files/articles.zip", "zip", zip.length());
        component.setDescription(zip.getPath());

        // zip4j reports a wrong AES password as a ZipException, and the worker lets it propagate.
        assertThrows(ZipException.class, () -> new UnzipAndMoveWorker(component, "item", "media", tmp.newFolder("data"), "wrong").call());
    }

    /**
     * Builds a zip with one AES-encrypted entry, metadata.json, protected by the given password.
     */
    private File encryptedZip(String password) throws Exception {
        File dir = tmp.newFolder();
        File metadata = new File(dir, "metadata.json");
        Files.write(metadata.toPath(), "{\"title\":\"Suluk\"}".getBytes(StandardCharsets.UTF_8));
        File zip = new File(tmp.newFolder(), "articles.zip");
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        // Closing the ZipFile through try-with-resources finishes writing the archive before its
        // path is returned.
        try (ZipFile z = new ZipFile(zip, password.toCharArray())) {
            z.addFile(metadata, parameters);
        }
        return zip;
    }
}
