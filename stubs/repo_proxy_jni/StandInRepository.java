// Stand-in for the native repo_proxy_jni library and the BO repository behind it: an in-memory repository
// answering each native method of RepoProxyForJNI with its arguments in order, int and boolean boxed.
import com.bo.repo_proxy.dsl.*;
import com.bo.repo_proxy.serialization.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StandInRepository
{
	static Map<Integer, Item> items = new LinkedHashMap<>();
	static Map<String, String> passwords = new HashMap<>();
	static Map<Object, SessionSpec> sessions = new HashMap<>();
	static MapStringString plugins = new MapStringString();
	static List<Comment> comments = new ArrayList<>();
	static int nextId = 1;
	static int nextCommentId = 1;
	static String user;

	public static synchronized Object call(String method, Object[] a) throws Exception
	{
		SessionSpec session = a.length == 0 ? null : sessions.get(a[0]);
		if (session == null && !method.matches("initialize|openSession|closeSession|getAuthenticationPluginInfoList"))
		{
			throw new IllegalStateException("not an open session: " + a[0]);
		}
		user = session == null ? null : session.user;
		Comment given = a.length > 1 && a[1] instanceof Comment ? copy((Comment) a[1]) : null;
		switch (method)
		{
			case "initialize":
				plugins.put("secEnterprise", "Enterprise");
				passwords.put("Administrator", "");
				add(new Folder(), 0, "Root Folder", null, null, false);
				return add(new Category(), 0, "Root Category", null, null, false);
			case "openSession":
				SessionSpec spec = (SessionSpec) a[0];
				SessionInfo info = new SessionInfo();
				info.token = UUID.randomUUID().toString();
				info.user = spec.user;
				boolean known = spec.password != null && spec.password.equals(passwords.get(spec.user));
				return known && plugins.containsKey(spec.authentication) && sessions.put(info.token, copy(spec)) == null ? info : null;
			case "closeSession": return sessions.remove(a[0]) != null;
			case "changePassword": return passwords.put((String) a[1], (String) a[2]);
			case "getAuthenticationPluginInfoList": return plugins;
			case "checkRight": return allowed(find(Item.class, a[1]), a[4] != null ? (String) a[4] : user);
			case "getObjectSecurityLevel": return level(a[1]);
			case "getObjectSecurityLevelByPrincipal": return level(a[2]);
			case "getObjectPrincipals": return names(new PrincipalList(), find(Item.class, a[1]).owner);
			case "getCustomMappedAttributes": return names(new CustomMappedAttributeList(), "user", "authentication");
			case "getCustomMappedAttributesByUser":
				MapStringString mapped = new MapStringString();
				mapped.put("user", session.user);
				mapped.put("authentication", session.authentication);
				return mapped;
			case "getRootFolderInfo": return find(Folder.class, 1);
			case "getFolderInfo": return find(Folder.class, a[1]);
			case "getChildFolderList": return under(new FolderList(), Folder.class, a[1], (Integer) a[2]);
			case "getFolderFromPath":
				Item folder = find(Item.class, a[1]);
				for (String name : ((String) a[3]).split("/"))
				{
					int parentId = folder == null ? -1 : folder.id;
					folder = name.isEmpty() ? folder : first(Folder.class, f -> f.parentId == parentId && f.name.equals(name));
				}
				return folder instanceof Folder ? folder : null;
			case "getParentFolderList": return above(new FolderList(), Folder.class, find(Item.class, a[1]));
			case "getRootCategoryInfo": return find(Category.class, 2);
			case "getCategoryInfo":
			case "getCategory": return find(Category.class, a[1]);
			case "getChildCategoryList": return under(new ArrayList<Category>(), Category.class, a[1], (Integer) a[2]).toArray(new Category[0]);
			case "getDocumentInfo": return find(Document.class, a[1]);
			case "getDocumentList": return under(new DocumentList(), Document.class, a[1], (Integer) a[2]);
			case "getDocumentsInCategory": return under(new DocumentList(), Document.class, a[1], (Integer) a[2]).toArray(new Document[0]);
			case "importDocument": return cuid(importFile(new Document(), a[1], null, (String) a[2], (String) a[3], (Boolean) a[4]));
			case "exportDocument":
			case "exportUniverse": return export((Item) a[1], (String) a[2]);
			case "importWIDocument": return cuid(add(new Document(), 1, (String) a[4], ((String) a[1]).getBytes(), (String) a[4], (Boolean) a[5]));
			case "manageDocument": return manage(new DocumentManagementResult(), (ItemSpec) a[1]);
			case "findDocuments": return all(new DocumentList(), Document.class, i -> i.name.contains(((DocumentFindSpec) a[1]).name), 0);
			case "getUniverseList": return under(new UniverseList(), Universe.class, a[1], 0);
			case "importUniverse":
			case "importDSLUniverse":
				UniverseImportSpec importSpec = (UniverseImportSpec) a[1];
				Item universe = a[1] instanceof DSLFileImportSpec ? new DSLUniverse() : new Universe();
				return importFile(universe, importSpec.folderId, null, importSpec.fileName, null, true);
			case "getUniverseInfo": return find(Universe.class, a[1]);
			case "getUniverseInfoList": return all(new UniverseList(), Universe.class, i -> Arrays.asList((String[]) a[1]).contains(i.cuid), 0);
			case "getAllUniverses": return all(new UniverseList(), Universe.class, i -> true, 0);
			case "getAllLightUniverses": return all(new LightUniverseList(), Universe.class, i -> true, 0);
			case "getConnection": return find(Connection.class, a[1]);
			case "getConnectionList": return all(new ConnectionList(), Connection.class, i -> Arrays.stream((int[]) a[1]).anyMatch(t -> t == i.type), 0);
			case "getAllConnectionsOfType": return all(new ConnectionList(), Connection.class, i -> a[1].equals(i.type), 0);
			case "getDSLFile": return find(DSLFile.class, a[1]);
			case "getDSLUniverse":
			case "getDSLUniverseByPath": return find(DSLUniverse.class, a[1]);
			case "getDSLLightUniverse": return find(DSLLightUniverse.class, a[1]);
			case "getDSLFileList": return under(new DSLFileList(), DSLFile.class, a[1], 0);
			case "getDataSecurityProfiles": return profiles(DSOFile.class, a[1], false);
			case "getBusinessSecurityProfiles": return profiles(BSOFile.class, a[1], false);
			case "getDataSecurityProfileForSessionUser": return profiles(DSOFile.class, a[1], true);
			case "getBusinessSecurityProfileForSessionUser": return profiles(BSOFile.class, a[1], true);
			case "getDataSecurityOptions": return find(DSOFile.class, a[1]);
			case "getBusinessSecurityOptions": return find(BSOFile.class, a[1]);
			case "getAllDSLUniverses": return all(new DSLFileList(), DSLUniverse.class, i -> true, 0);
			case "getAllDSLLightUniverses": return all(new DSLLightUniverseList(), DSLLightUniverse.class, i -> true, 0);
			case "getPrincipalsByFile": return names(new DSLPrincipalList(), find(DSLFile.class, a[1]).owner);
			case "getAncestorGroups":
				return above(new ItemList(), Item.class, find(Item.class, a[1])).stream().map(i -> i.name).collect(Collectors.toCollection(DSLPrincipalList::new));
			case "getDSLUniverseConnections": return under(new ConnectionList(), Connection.class, id(DSLUniverse.class, a[1]), 0);
			case "getDataSecurityProfileConnections":
				DSLFileList profiles = profiles(DSOFile.class, a[1], false);
				return all(new ConnectionList(), Connection.class, i -> profiles.stream().anyMatch(p -> p.id == i.parentId), 0);
			case "getPQuery": return find(PQuery.class, a[1]);
			case "getAllPQueries": return all(new PQueryList(), PQuery.class, i -> true, 0);
			case "getTree": return tree(find(Item.class, a[1]), (Integer) a[2]);
			case "getIdFromCuid": return Optional.ofNullable(first(Item.class, i -> a[1].equals(i.cuid))).map(i -> i.id).orElse(0);
			case "uploadBlob":
				BlobInfo blob = copy((BlobInfo) a[1]);
				blob = importFile(blob, blob.parentId, blob.name, (String) a[2], blob.description, (Boolean) a[3]);
				return blob == null ? 0 : blob.id;
			case "getBlob":
				byte[] content = find(Item.class, a[1]).content;
				int offset = (Integer) a[2];
				return Arrays.copyOfRange(content, offset, Math.min(content.length, offset + (Integer) a[3]));
			case "getDataProviderFile": return find(DataProviderFile.class, a[1]);
			case "getDataProviderFileList": return under(new DataProviderFileList(), DataProviderFile.class, a[1], 0);
			case "findDPFiles": return all(new DataProviderFileList(), DataProviderFile.class, i -> i.name.contains(((DocumentFindSpec) a[1]).name), 0);
			case "getBIVariant": return find(BIVariant.class, a[1]);
			case "getBIVariantList": return under(new BIVariantList(), BIVariant.class, a[1], 0);
			case "manageBIVariant": return manage(new BIVariantManagementResult(), (ItemSpec) a[1]);
			case "getItem": return find(Item.class, a[1]);
			case "getItemList": return under(new ItemList(), Item.class, ((Criteria) a[2]).parentId, (Integer) a[1]);
			case "getItemTree": return trees(((Criteria) a[2]).parentId, (Integer) a[1]);
			case "manageItem": return manage(new ItemManagementResult(), (ItemSpec) a[1]);
			case "addComment":
				given.id = nextCommentId++;
				given.author = user;
				given.timestamp = System.currentTimeMillis();
				comments.add(given);
				return comments(c -> c == given);
			case "getComments": return comments(c -> c.objectCuid.equals(given.objectCuid) && (!c.hidden || ((CommentCriteria) a[2]).includeHidden));
			case "updateComment":
				CommentResponse updated = comments(c -> c.id == given.id);
				updated.forEach(c -> c.text = given.text);
				updated.forEach(c -> c.timestamp = System.currentTimeMillis());
				return updated;
			case "deleteComment":
				CommentResponse deleted = comments(c -> c.id == given.id);
				comments.removeAll(deleted);
				return deleted;
			case "getLastActivityTimestamp": return comments(c -> in(a[1], c.objectCuid)).stream().mapToLong(c -> c.timestamp).max().orElse(0);
			case "isCommentServiceAvailable": return true;
			case "hideComments":
				CommentResponse hidden = comments(c -> in(a[1], c.id));
				hidden.forEach(c -> c.hidden = true);
				return hidden;
			case "duplicateComments":
				CommentResponse copies = new CommentResponse();
				for (Comment original : comments(c -> in(a[1], c.id)))
				{
					for (String target : ((String) a[2]).split(","))
					{
						Comment copy = copy(original);
						copy.id = nextCommentId++;
						copy.objectCuid = target.trim();
						copies.add(copy);
					}
				}
				comments.addAll(copies);
				return copies;
			default:
				throw new UnsupportedOperationException(method);
		}
	}

	// The key is an ObjectIdentifier (its cuid when set, else its id), an id, a cuid or a name
	static <T extends Item> T find(Class<T> c, Object key)
	{
		ObjectIdentifier o = key instanceof ObjectIdentifier ? (ObjectIdentifier) key : null;
		Object k = o == null ? key : o.cuid != null ? o.cuid : (Object) o.id;
		return first(c, i -> k.equals(i.id) || k.equals(i.cuid) || k.equals(i.name));
	}

	static <T extends Item> T first(Class<T> c, Predicate<T> p)
	{
		List<T> found = all(new ArrayList<T>(), c, p, 1);
		return found.isEmpty() ? null : found.get(0);
	}

	static int id(Class<? extends Item> c, Object key)
	{
		Item i = find(c, key);
		return i == null ? -1 : i.id;
	}

	static <T extends Item, L extends List<? super T>> L all(L out, Class<T> c, Predicate<T> p, int max)
	{
		items.values().stream().filter(c::isInstance).map(c::cast).filter(p).limit(max > 0 ? max : Long.MAX_VALUE).forEach(out::add);
		return out;
	}

	static <T extends Item, L extends List<? super T>> L under(L out, Class<T> c, Object parent, int max)
	{
		int parentId = parentId(parent);
		return all(out, c, i -> i.parentId == parentId, max);
	}

	static int parentId(Object parent)
	{
		return parent instanceof Integer ? (Integer) parent : id(Item.class, parent);
	}

	static DSLFileList profiles(Class<? extends DSLFile> c, Object universe, boolean own)
	{
		int parentId = id(DSLUniverse.class, universe);
		return all(new DSLFileList(), c, i -> i.parentId == parentId && (!own || user.equals(i.owner)), 0);
	}

	static <T extends Item, L extends List<? super T>> L above(L out, Class<T> c, Item i)
	{
		for (Item p = items.get(i.parentId); p != null; p = items.get(p.parentId))
		{
			if (c.isInstance(p))
			{
				out.add(c.cast(p));
			}
		}
		return out;
	}

	static <L extends List<String>> L names(L out, String... names)
	{
		out.addAll(Arrays.asList(names));
		return out;
	}

	// One of its class and name is replaced when overwrite, else the answer is null
	static <T extends Item> T add(T item, int parentId, String name, byte[] content, String description, boolean overwrite)
	{
		Item old = first(item.getClass(), i -> i.parentId == parentId && name.equals(i.name));
		if (old != null && !overwrite)
		{
			return null;
		}
		items.remove(old == null ? 0 : old.id);
		item.parentId = parentId;
		item.name = name;
		item.content = content;
		item.description = description;
		return add(item);
	}

	static <T extends Item> T add(T item)
	{
		item.id = nextId++;
		item.cuid = UUID.randomUUID().toString();
		item.owner = user;
		items.put(item.id, item);
		return item;
	}

	// Named name, else the file's base name
	static <T extends Item> T importFile(T item, Object parent, String name, String file, String description, boolean overwrite) throws Exception
	{
		return add(item, parentId(parent), name != null ? name : new File(file).getName(), Files.readAllBytes(Paths.get(file)), description, overwrite);
	}

	static String cuid(Item i)
	{
		return i == null ? null : i.cuid;
	}

	static int export(Item given, String dir) throws Exception
	{
		Item i = items.get(given.id);
		Files.write(Paths.get(dir, i.name), i.content);
		return i.content.length;
	}

	static <R extends ItemManagementResult> R manage(R r, ItemSpec spec) throws Exception
	{
		Item i = copy(spec.item);
		r.success = spec.delete ? items.remove(i.id) != null : i.id == 0 ? add(i) != null : items.replace(i.id, i) != null;
		r.id = i.id;
		return r;
	}

	// The native library copies what it is handed
	static <T> T copy(T o) throws Exception
	{
		T c = (T) o.getClass().newInstance();
		for (Field f : o.getClass().getFields())
		{
			f.set(c, f.get(o));
		}
		return c;
	}

	static ItemTree tree(Item i, int level)
	{
		ItemTree t = new ItemTree();
		t.item = i;
		if (level > 0)
		{
			t.children = trees(i.id, level - 1);
		}
		return t;
	}

	static ItemsTree trees(int parentId, int level)
	{
		ItemsTree trees = new ItemsTree();
		under(new ItemList(), Item.class, parentId, 0).forEach(i -> trees.add(tree(i, level)));
		return trees;
	}

	static boolean allowed(Item i, String principal)
	{
		return i != null && (principal.equals(i.owner) || principal.equals("Administrator"));
	}

	static ObjectSecurityLevel level(Object key)
	{
		Item i = find(Item.class, key);
		ObjectSecurityLevel l = new ObjectSecurityLevel();
		l.level = allowed(i, user) ? "Full Control" : "View";
		return i == null ? null : l;
	}

	static boolean in(Object list, Object value)
	{
		return Arrays.asList(((String) list).split("\\s*,\\s*")).contains(String.valueOf(value));
	}

	static CommentResponse comments(Predicate<Comment> p)
	{
		return comments.stream().filter(p).collect(Collectors.toCollection(CommentResponse::new));
	}
}
