// Stand-in for the app's file server, which can't be had here: a real FTP server (Apache FtpServer)
// on this machine, serving a folder given to it, on the host, port and user of the app's ftp_*
// strings. Not part of the app: it runs in the tests, or by hand with a folder of your own.
package fileserver;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileServer {

    /** Serves folder, so that the app's /sampleuser/iqnotifications is folder/sampleuser/iqnotifications. */
    public static FtpServer start(File folder) throws IOException, FtpException {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")),
                StandardCharsets.UTF_8);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(setting(strings, "ftp_host"));
        listener.setPort(Integer.parseInt(setting(strings, "ftp_port")));
        BaseUser user = new BaseUser();
        user.setName(setting(strings, "ftp_user"));
        user.setPassword(setting(strings, "ftp_password"));
        user.setHomeDirectory(folder.getAbsolutePath());
        user.setAuthorities(Collections.singletonList(new ConcurrentLoginPermission(0, 0)));
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        users.save(user);
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(users);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    private static String setting(String strings, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(strings);
        if (!m.find()) {
            throw new IllegalStateException("no string " + name);
        }
        return m.group(1);
    }

    public static void main(String[] args) throws Exception {
        start(new File(args[0]));
    }
}
