/*
 * Opens a session, creates a folder named Example under the root folder, imports each path given
 * on the command line into it, exports each document then listed in that folder to a new temporary
 * directory with one printed line per document, and closes the session. Each later call takes the
 * token that openSession returned.
 */
import com.bo.repo_proxy.serialization.*;
import com.torvevia.repoproxy.jni.RepoProxyForJNI;

import java.nio.file.Files;

public class Example
{
	public static void main(String[] files) throws Exception
	{
		RepoProxyForJNI proxy = RepoProxyForJNI.getInstance();
		SessionSpec session = new SessionSpec();
		session.user = "Administrator";
		session.password = "";
		session.authentication = "secEnterprise";
		String token = proxy.openSession(session).token;
		ItemSpec spec = new ItemSpec();
		spec.item = new Folder();
		spec.item.name = "Example";
		spec.item.parentId = proxy.getRootFolderInfo(token, 0, false).id;
		ObjectIdentifier folder = new ObjectIdentifier();
		folder.id = proxy.manageItem(token, spec).id;
		for (String file : files)
		{
			proxy.importDocument(token, folder, file, "", false);
		}
		String target = Files.createTempDirectory("repoproxy").toString();
		for (Document document : proxy.getDocumentList(token, folder, 0, false))
		{
			int bytes = proxy.exportDocument(token, document, target, false);
			System.out.println(document.name + " " + document.cuid + ": " + bytes + " bytes to " + target);
		}
		proxy.closeSession(token);
	}
}
