/*
 * JUnit 4 tests that call the RepoProxyForJNI instance from getInstance for sessions, folders,
 * items, documents, universes, connections, blobs, comments and access checks, asserting what each
 * call is expected to return. Each test instance opens an Administrator session in a field
 * initializer for its calls to use. Helpers wrap ItemSpec and manageItem to create items and write
 * temporary input files. Top-level items made through add sit under parent id 1, or 2 for
 * categories, with names particular to each test.
 */
package com.torvevia.repoproxy.jni;

import com.bo.repo_proxy.dsl.*;
import com.bo.repo_proxy.serialization.*;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.*;

public class RepoProxyForJNITest
{
	/**
	 * Must stay above token: field initializers run in textual order and session() reads proxy, so
	 * swapping the two lines makes the token initializer throw a NullPointerException.
	 */
	final RepoProxyForJNI proxy = RepoProxyForJNI.getInstance();
	/**
	 * JUnit 4 makes a new instance per test method, so each test opens its own session here.
	 */
	final String token = session("Administrator", "", "secEnterprise").token;

	/**
	 * Returns openSession's result as is, which the sessions test expects to be null on a failed
	 * login, so reading .token needs good credentials.
	 */
	SessionInfo session(String user, String password, String authentication)
	{
		SessionSpec spec = new SessionSpec();
		spec.user = user;
		spec.password = password;
		spec.authentication = authentication;
		return proxy.openSession(spec);
	}

	/**
	 * The tests expect delete false to create an item whose id is still 0, as add does, and to
	 * update one whose id already exists, as the items test does.
	 */
	ItemManagementResult manage(Item item, boolean delete)
	{
		ItemSpec spec = new ItemSpec();
		spec.item = item;
		spec.delete = delete;
		return proxy.manageItem(token, spec);
	}

	/**
	 * Changes parentId and name on the caller's own item object, then returns an identifier
	 * holding only the new id, with cuid left null.
	 */
	ObjectIdentifier add(Item item, int parentId, String name)
	{
		item.parentId = parentId;
		item.name = name;
		return id(manage(item, false).id);
	}

	static ObjectIdentifier id(int id)
	{
		ObjectIdentifier identifier = new ObjectIdentifier();
		identifier.id = id;
		return identifier;
	}

	/**
	 * A new temporary directory per call lets two calls with one name give distinct paths with the
	 * same base name, which the documents and blobs tests use for a second file of that name.
	 */
	static String file(String name, String text) throws Exception
	{
		return Files.write(Files.createTempDirectory("repoproxy").resolve(name), text.getBytes()).toString();
	}

	@Test
	public void startRunsInitializeOnce()
	{
		// Expects one shared instance and exactly two items under a Criteria whose parentId stays
		// 0; no add call in this class uses parent 0.
		assertSame(proxy, RepoProxyForJNI.getInstance());
		assertEquals("Root Folder", proxy.getRootFolderInfo(token, 0, false).name);
		assertEquals(2, proxy.getItemList(token, 0, new Criteria(), null, false).size());
	}

	@Test
	public void sessions()
	{
		assertEquals("Enterprise", proxy.getAuthenticationPluginInfoList().get("secEnterprise"));
		proxy.changePassword(token, "alice", "secret");
		// A wrong password and an authentication key other than the listed one are each expected
		// to give null rather than a session.
		assertNull(session("alice", "wrong", "secEnterprise"));
		assertNull(session("alice", "secret", "secLDAP"));
		String alice = session("alice", "secret", "secEnterprise").token;
		// Closing is expected to return true once and then false, after which calls with that
		// token are expected to throw IllegalStateException.
		assertTrue(proxy.closeSession(alice));
		assertFalse(proxy.closeSession(alice));
		assertThrows(IllegalStateException.class, () -> proxy.getRootFolderInfo(alice, 0, false));
	}

	@Test
	public void folders()
	{
		ObjectIdentifier top = add(new Folder(), 1, "folders");
		ObjectIdentifier child = add(new Folder(), top.id, "child");
		add(new Folder(), top.id, "other");
		// Two child folders exist, yet a size of 1 is expected for a last argument of 1.
		assertEquals(1, proxy.getChildFolderList(token, top, 1).size());
		assertEquals(child.id, proxy.getFolderFromPath(token, 1, 0, "folders/child", false).id);
		assertEquals("folders", proxy.getParentFolderList(token, child, false).get(0).name);
	}

	@Test
	public void documents() throws Exception
	{
		ObjectIdentifier category = add(new Category(), 2, "documents");
		String cuid = proxy.importDocument(token, category, file("documents.wid", "v1"), "", false);
		File newer = new File(file("documents.wid", "new"));
		// file() put this in a new directory under the same base name; re-importing into the same
		// category with false is expected to give null, and the first import's cuid stays listed.
		assertNull(proxy.importDocument(token, category, newer.getPath(), "", false));
		assertEquals(cuid, proxy.getDocumentList(token, category, 0, false).get(0).cuid);
		// Exports into newer's directory; reading newer back as v1 expects the export to write
		// under the document's name, replacing the file of that name there.
		proxy.exportDocument(token, proxy.getDocumentsInCategory(token, category, 0, false)[0], newer.getParent(), false);
		assertEquals("v1", new String(Files.readAllBytes(newer.toPath())));
		String wi = proxy.importWIDocument(token, "stream", 0, null, "documents-wi", false);
		DocumentFindSpec find = new DocumentFindSpec();
		find.name = "documents-wi";
		DocumentSpec spec = new DocumentSpec();
		spec.item = proxy.findDocuments(token, find).get(0);
		spec.delete = true;
		assertEquals(wi, spec.item.cuid);
		assertTrue(proxy.manageDocument(token, spec).success);
	}

	@Test
	public void items()
	{
		Criteria criteria = new Criteria();
		criteria.parentId = add(new Folder(), 1, "items").id;
		// The inner add makes child under the folder and the outer one makes grandchild under
		// child, a two-level chain.
		add(new Item(), add(new Item(), criteria.parentId, "child").id, "grandchild");
		Item renamed = new Item();
		// child is the only item directly under the folder, so entry 0 is child.
		renamed.id = proxy.getItemList(token, 0, criteria, null, false).get(0).id;
		renamed.name = "renamed";
		// Level 1 is expected to reach one level below the listed items, so grandchild appears
		// under child.
		assertEquals("grandchild", proxy.getItemTree(token, 1, criteria, null, false).get(0).children.get(0).item.name);
		assertTrue(manage(renamed, false).success);
		assertEquals("renamed", proxy.getItem(token, id(renamed.id), 0, null, null, false).name);
		// Deleting is expected to succeed once and to fail when the same id is deleted again.
		assertTrue(manage(renamed, true).success);
		assertFalse(manage(renamed, true).success);
	}

	@Test
	public void categories()
	{
		ObjectIdentifier top = add(new Category(), 2, "categories");
		add(new Category(), top.id, "a");
		add(new Category(), top.id, "b");
		assertEquals("categories", proxy.getCategoryInfo(token, top, 0).name);
		// The result is an array, hence length; two subcategories exist but one is expected for a
		// last argument of 1.
		assertEquals(1, proxy.getChildCategoryList(token, top, 1).length);
		// A folder's identifier, not a category's, is expected to give null.
		assertNull(proxy.getCategoryInfo(token, add(new Folder(), 1, "categories"), 0));
	}

	@Test
	public void universes() throws Exception
	{
		UniverseImportSpec spec = new UniverseImportSpec();
		spec.folderId = add(new Folder(), 1, "universes");
		spec.fileName = file("universes.unv", "efashion");
		proxy.importUniverse(token, spec);
		String[] cuids = {proxy.getUniverseList(token, spec.folderId).get(0).cuid};
		assertEquals(1, proxy.getUniverseInfoList(token, cuids, false).size());
	}

	@Test
	public void connections()
	{
		for (int type = 701; type <= 702; type++)
		{
			Connection connection = new Connection();
			connection.type = type;
			add(connection, 1, "connections-" + type);
		}
		// No other test creates connections of types 701 or 702, so exactly two are expected.
		assertEquals(2, proxy.getConnectionList(token, new int[] {701, 702}, false).size());
		assertEquals("connections-702", proxy.getAllConnectionsOfType(token, 702, false).get(0).name);
	}

	@Test
	public void parametricQueries()
	{
		int query = add(new PQuery(), 1, "pqueries").id;
		assertEquals(query, proxy.getPQuery(token, "pqueries", false).id);
	}

	@Test
	public void tree()
	{
		int folder = add(new Folder(), 1, "tree").id;
		add(new Item(), add(new Folder(), folder, "child").id, "leaf");
		// Level 0 is expected to give the folder with no children, while level 2 below reaches
		// child and then leaf.
		assertTrue(proxy.getTree(token, folder, 0, 0, false).children.isEmpty());
		ItemTree child = proxy.getTree(token, folder, 2, 0, false).children.get(0);
		assertEquals("leaf", child.children.get(0).item.name);
		assertEquals(child.item.id, proxy.getIdFromCuid(token, child.item.cuid, 0));
		// tree is the folder's name, not a cuid, so 0 is expected.
		assertEquals(0, proxy.getIdFromCuid(token, "tree", 0));
	}

	@Test
	public void blobs() throws Exception
	{
		BlobInfo blob = new BlobInfo();
		// blob.name is never set; both uploads share this parent and the base name blobs.bin, and
		// the second is expected to return 0.
		blob.parentId = add(new Folder(), 1, "blobs").id;
		ObjectIdentifier id = id(proxy.uploadBlob(token, blob, file("blobs.bin", "0123456789"), false));
		assertEquals(0, proxy.uploadBlob(token, blob, file("blobs.bin", "new"), false));
		// Offset 2 and length 4 over 0123456789 select bytes 2 to 5, which read 2345.
		assertArrayEquals("2345".getBytes(), proxy.getBlob(token, id, 2, 4));
	}

	@Test
	public void dataProviderFiles()
	{
		DocumentFindSpec find = new DocumentFindSpec();
		find.name = "dpfiles";
		// The folder and the file inside it share the name dpfiles; the search is expected to
		// return the file, not the folder.
		int file = add(new DataProviderFile(), add(new Folder(), 1, find.name).id, find.name).id;
		assertEquals(file, proxy.findDPFiles(token, find).get(0).id);
	}

	@Test
	public void biVariants()
	{
		ObjectIdentifier folder = add(new Folder(), 1, "variants");
		BIVariantSpec spec = new BIVariantSpec();
		spec.item = new BIVariant();
		spec.item.parentId = folder.id;
		int variant = proxy.manageBIVariant(token, spec).id;
		assertEquals(variant, proxy.getBIVariantList(token, folder, false).get(0).id);
	}

	@Test
	public void security()
	{
		ObjectIdentifier folder = add(new Folder(), 1, "security");
		assertTrue(proxy.checkRight(token, folder, 0, null, null, null, false));
		assertEquals("Full Control", proxy.getObjectSecurityLevel(token, folder, 0).level);
		proxy.changePassword(token, "bob", "pw");
		String bob = session("bob", "pw", "secEnterprise").token;
		// For a second user who did not create the folder, false and View are expected.
		assertFalse(proxy.checkRight(bob, folder, 0, null, null, null, false));
		assertEquals("View", proxy.getObjectSecurityLevelByPrincipal(bob, 0, folder, 0).level);
	}

	@Test
	public void customMappedAttributes()
	{
		assertEquals(Arrays.asList("user", "authentication"), proxy.getCustomMappedAttributes(token));
		// Expected to equal the authentication key this session was opened with.
		assertEquals("secEnterprise", proxy.getCustomMappedAttributesByUser(token).get("authentication"));
	}

	@Test
	public void dslUniverses() throws Exception
	{
		DSLFileImportSpec spec = new DSLFileImportSpec();
		spec.folderId = add(new Folder(), 1, "dsl");
		spec.fileName = file("dsl.unx", "unx");
		int universe = proxy.importDSLUniverse(token, spec).id;
		// With no name in the spec, the file's base name dsl.unx is expected.
		assertEquals("dsl.unx", proxy.getDSLUniverse(token, id(universe), false).name);
	}

	@Test
	public void dslSecurity()
	{
		// Everything here is created with the administrator token: universe under the folder,
		// DSOFile under the universe, connection under the DSOFile, and a user item inside a group
		// item.
		int folder = add(new Folder(), 1, "dslsec").id;
		int universe = add(new DSLUniverse(), folder, "dslsec.unx").id;
		int data = add(new DSOFile(), universe, "dslsec.dfx").id;
		add(new Connection(), data, "dslsec-profile.cnx");
		int user = add(new Item(), add(new Item(), folder, "dslsec-group").id, "dslsec-user").id;
		proxy.changePassword(token, "carol", "pw");
		String carol = session("carol", "pw", "secEnterprise").token;
		// With the new user's token, one profile is expected for the universe but none for that
		// user, and the file's only principal is expected to be its creator, Administrator.
		assertEquals(1, proxy.getDataSecurityProfiles(carol, "dslsec.unx", false).size());
		assertTrue(proxy.getDataSecurityProfileForSessionUser(carol, "dslsec.unx", false).isEmpty());
		assertEquals(Arrays.asList("Administrator"), proxy.getPrincipalsByFile(carol, "dslsec.dfx", false));
		assertEquals("dslsec-group", proxy.getAncestorGroups(token, user, false).get(0));
		assertEquals("dslsec-profile.cnx", proxy.getDataSecurityProfileConnections(token, "dslsec.unx", 0, false).get(0).name);
	}

	@Test
	public void comments()
	{
		Comment first = proxy.addComment(token, comment("comments", 0, "first")).get(0);
		int second = proxy.addComment(token, comment("comments", 0, "second")).get(0).id;
		proxy.hideComments(token, String.valueOf(first.id), null);
		CommentCriteria all = new CommentCriteria();
		// Passing first selects comments on its cuid; first is hidden and includeHidden is false,
		// so only second counts.
		assertEquals(1, proxy.getComments(token, first, all).size());
		all.includeHidden = true;
		long edited = proxy.updateComment(token, comment(null, second, "edited")).get(0).timestamp;
		assertTrue(proxy.updateComment(token, comment(null, -1, "edited")).isEmpty());
		// Expected to give the latest timestamp over the listed cuids: unknown has no comments,
		// and the edit is the newest activity on comments.
		assertEquals(edited, proxy.getLastActivityTimestamp(token, "unknown, comments"));
		assertEquals(2, proxy.duplicateComments(token, first.id + "," + second, "comments-copy").size());
		proxy.deleteComment(token, comment(null, second, null));
		// The copies went to comments-copy and second is deleted, so only the hidden first
		// remains, counted because includeHidden is now true.
		assertEquals(1, proxy.getComments(token, first, all).size());
	}

	static Comment comment(String objectCuid, int id, String text)
	{
		Comment comment = new Comment();
		comment.objectCuid = objectCuid;
		comment.id = id;
		comment.text = text;
		return comment;
	}
}
