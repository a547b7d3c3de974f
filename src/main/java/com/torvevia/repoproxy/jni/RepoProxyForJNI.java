/*
 * Exposes a native repository-proxy library to Java through one lazily created object whose
 * working methods are all implemented in the shared library loaded when the class initializes.
 * Callers get the object from getInstance, which builds it and runs the native initialize step
 * before handing it out. Apart from initialize, openSession and getAuthenticationPluginInfoList,
 * each native method takes a session token string as its first argument. The arguments and results
 * are the repo-proxy serialization and DSL types, so the native side reads and builds these Java
 * objects directly.
 */
package com.torvevia.repoproxy.jni;

import com.bo.repo_proxy.dsl.BSOFile;
import com.bo.repo_proxy.dsl.DSLFile;
import com.bo.repo_proxy.dsl.DSLFileImportSpec;
import com.bo.repo_proxy.dsl.DSLFileList;
import com.bo.repo_proxy.dsl.DSLLightUniverse;
import com.bo.repo_proxy.dsl.DSLLightUniverseList;
import com.bo.repo_proxy.dsl.DSLPrincipalList;
import com.bo.repo_proxy.dsl.DSLUniverse;
import com.bo.repo_proxy.dsl.DSOFile;
import com.bo.repo_proxy.serialization.BIVariant;
import com.bo.repo_proxy.serialization.BIVariantList;
import com.bo.repo_proxy.serialization.BIVariantManagementResult;
import com.bo.repo_proxy.serialization.BIVariantSpec;
import com.bo.repo_proxy.serialization.BlobInfo;
import com.bo.repo_proxy.serialization.BlobRequest;
import com.bo.repo_proxy.serialization.Category;
import com.bo.repo_proxy.serialization.Comment;
import com.bo.repo_proxy.serialization.CommentCriteria;
import com.bo.repo_proxy.serialization.CommentResponse;
import com.bo.repo_proxy.serialization.Connection;
import com.bo.repo_proxy.serialization.ConnectionList;
import com.bo.repo_proxy.serialization.Criteria;
import com.bo.repo_proxy.serialization.CustomMappedAttributeList;
import com.bo.repo_proxy.serialization.DataProviderFile;
import com.bo.repo_proxy.serialization.DataProviderFileList;
import com.bo.repo_proxy.serialization.Document;
import com.bo.repo_proxy.serialization.DocumentFindSpec;
import com.bo.repo_proxy.serialization.DocumentList;
import com.bo.repo_proxy.serialization.DocumentManagementResult;
import com.bo.repo_proxy.serialization.DocumentSpec;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.FolderList;
import com.bo.repo_proxy.serialization.Item;
import com.bo.repo_proxy.serialization.ItemList;
import com.bo.repo_proxy.serialization.ItemManagementResult;
import com.bo.repo_proxy.serialization.ItemSpec;
import com.bo.repo_proxy.serialization.ItemTree;
import com.bo.repo_proxy.serialization.ItemsTree;
import com.bo.repo_proxy.serialization.LightUniverseList;
import com.bo.repo_proxy.serialization.MapStringString;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.ObjectSecurityLevel;
import com.bo.repo_proxy.serialization.PQuery;
import com.bo.repo_proxy.serialization.PQueryList;
import com.bo.repo_proxy.serialization.PrincipalList;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.repo_proxy.serialization.SessionSpec;
import com.bo.repo_proxy.serialization.Universe;
import com.bo.repo_proxy.serialization.UniverseImportSpec;
import com.bo.repo_proxy.serialization.UniverseList;

import java.util.HashMap;

/**
 * Singleton class giving access to its internal repo-proxy library methods.
 *
 */
public class RepoProxyForJNI
{
	// singleton variables
	private static RepoProxyForJNI _instance = null;
	/**
	 * _lock is a private monitor used only by getInstance, so no outside code can hold it and
	 * stall creation of the instance.
	 */
	private static Object _lock = new Object();
	/**
	 * _isInit becomes true only after both construction and initialize have finished, which is why
	 * getInstance tests it rather than whether _instance is non-null; _instance is assigned before
	 * initialize runs, so a non-null test could hand out an object whose native setup has not
	 * happened yet.
	 */
	private static boolean _isInit = false;
	
	/**
	 * Returns the single shared instance, creating and initializing it on the first call. If
	 * initialize throws, the exception propagates, _isInit stays false and _instance keeps the
	 * object just built; the next call takes the lock again and constructs a new one.
	 */
	public static RepoProxyForJNI getInstance()
	{
		// Fast path: once the flag is set, callers return without taking the lock.
		if (!_isInit)
		{
			synchronized(_lock)
			{
				// Re-checked under the lock because two threads can both pass the first test; the
				// second thread to enter finds the flag already set and skips construction, so
				// initialize runs once for each successful creation.
				if (!_isInit)
				{
					_instance = new RepoProxyForJNI();
					// initialize is native, so it resolves through the library loaded by the
					// static block; if the library lacks that symbol, the JVM throws
					// UnsatisfiedLinkError here on the first call and the flag is never raised.
					_instance.initialize();
					// Set last so the flag is raised only after initialize has returned normally.
					_isInit = true;
				}
			}
		}
		
		return _instance;
	}
	
	// Loads the library
	static
	{
		// Runs once when the class is initialized, before getInstance or any native method can be
		// used. The JVM maps the base name to a platform file name, for example
		// librepo_proxy_jni.so on Linux or repo_proxy_jni.dll on Windows, and searches
		// java.library.path; if the file is not found, UnsatisfiedLinkError escapes class
		// initialization and later uses of the class fail with NoClassDefFoundError.
		System.loadLibrary("repo_proxy_jni");
	}
	
	/**
	 * Private, so code outside the class can obtain an object only through getInstance, and so
	 * reach the native instance methods only after initialize has run.
	 */
	private RepoProxyForJNI()
	{
	}
	
	/**
	 * getInstance calls this once on each object it creates, before raising _isInit.
	 */
	public native void initialize();

	// Methods for Session Management
	public native SessionInfo openSession(SessionSpec sessionSpec);
	/**
	 * Takes the same kind of token string the session-scoped methods receive first, and reports
	 * its outcome as a boolean instead of a result object.
	 */
	public native boolean closeSession(String sessionToken);
	/**
	 * Returns nothing, so the only way the native side can report a failure here is by throwing.
	 */
	public native void changePassword(String sessionToken, String username, String password);
	/**
	 * The map has wildcard key and value types, so callers must cast entries themselves; this
	 * signature does not fix what the native side stores in it.
	 */
	public native HashMap<?, ?> getAuthenticationPluginInfoList();
	
	// Security
	public native boolean checkRight(String sessionToken,
	                                 ObjectIdentifier objectIdentifier,
	                                 int right, Object principalId,
	                                 String principalSid, Object context,
	                                 boolean checkInherited);
	/**
	 * Unlike checkRight, which gives a yes-or-no answer, this and the next method return an
	 * ObjectSecurityLevel. Mind the argument order: principalType comes before the object
	 * identifier here and after it in getObjectSecurityLevel, and both are ints, so a swap of
	 * principalType and right still compiles.
	 */
	public native ObjectSecurityLevel getObjectSecurityLevelByPrincipal(String sessionToken,
	                                                                    int principalType,
	                                                                    ObjectIdentifier objectIdentifier,
	                                                                    int right);
	public native ObjectSecurityLevel getObjectSecurityLevel(String sessionToken,
	                                                         ObjectIdentifier objectIdentifier,
	                                                         int principalType);
	public native PrincipalList getObjectPrincipals(String sessionToken,
	                                                ObjectIdentifier objectIdentifier,
	                                                int parameter);

	// Attributes Mapping
	public native MapStringString getCustomMappedAttributesByUser(String sessionToken);
	/**
	 * Takes only the token, like getCustomMappedAttributesByUser, but returns a list type rather
	 * than a string-to-string map.
	 */
	public native CustomMappedAttributeList getCustomMappedAttributes(String sessionToken);
	
	// Folders and categories
	public native Folder getFolderInfo(String sessionToken,
	                                   ObjectIdentifier folderId,
	                                   int requestContent, boolean fullInfo);
	/**
	 * Same shape as getFolderInfo without a folder identifier; requestContent and fullInfo keep
	 * the same positions.
	 */
	public native Folder getRootFolderInfo(String sessionToken,
	                                       int requestContent, boolean fullInfo);
	/**
	 * maxNbObjects is handed to the native side as given; the Java layer does no range check, so
	 * zero or negative values reach the library unchanged.
	 */
	public native FolderList getChildFolderList(String sessionToken,
	                                            ObjectIdentifier folderId, int maxNbObjects);
	/**
	 * Takes rootObjectId as a plain int rather than an ObjectIdentifier, with folderScope as a
	 * further int code and the folder located by a path string.
	 */
	public native Folder getFolderFromPath(String sessionToken,
	                                       int rootObjectId, int folderScope,
	                                       String folderPath, boolean fullInfo);
	/**
	 * fullInfo is forwarded unchanged; none of these booleans has a default on the Java side, so
	 * every caller sets each flag explicitly.
	 */
	public native FolderList getParentFolderList(String sessionToken,
	                                             ObjectIdentifier objectIdentifier,
	                                             boolean fullInfo);
	public native Category getCategoryInfo(String sessionToken,
	                                       ObjectIdentifier objectIdentifier,
	                                       int requestContents);
	public native Category getRootCategoryInfo(String sessionToken, int requestContents);
	/**
	 * Returns a bare Category[] rather than a list wrapper, unlike getChildFolderList, which
	 * returns FolderList.
	 */
	public native Category[] getChildCategoryList(String sessionToken,
	                                              ObjectIdentifier categoryId,
	                                              int maxNbObjects);
	/**
	 * onlyInfo sits last, as the informational flags do in most methods here.
	 */
	public native Category getCategory(String sessionToken, ObjectIdentifier categoryId,
	                                   boolean onlyInfo);
	
	// Documents
	public native Document getDocumentInfo(String sessionToken,
	                                       ObjectIdentifier documentId,
	                                       boolean includeCategories);
	public native DocumentList getDocumentList(String sessionToken,
	                                           ObjectIdentifier categoryId,
	                                           int maxNbDocuments,
	                                           boolean onlyTemplates);
	/**
	 * getDocumentList returns a DocumentList and filters with onlyTemplates, while this method
	 * returns a Document[] and takes onlyInfo; both take the category identifier and an int cap in
	 * the same positions, so swapping the calls still compiles.
	 */
	public native Document[] getDocumentsInCategory(String sessionToken,
	                                                ObjectIdentifier categoryId,
	                                                int maxNbDocuments,
	                                                boolean onlyInfo);
	/**
	 * Names the file to import by a path string and returns a String, whereas exportDocument below
	 * returns an int and writes to destPath.
	 */
	public native String importDocument(String sessionToken,
                                          ObjectIdentifier categoryId,
                                          String fileName,
                                          String description,
                                          boolean overwrite);
	public native int exportDocument(String sessionToken,
                                     Document document,
                                     String destPath,
                                     boolean exportFullHierarchy);
	/**
	 * The document arrives as a String, wiStream, rather than as a file path as in importDocument;
	 * flags is passed through as an int.
	 */
	public native String importWIDocument(String sessionToken,
                                            String wiStream,
                                            int flags,
                                            String password,
                                            String comment,
                                            boolean overwrite);
	/**
	 * manageDocument, manageItem and manageBIVariant share one pattern: a spec object goes in and
	 * a management-result object comes out.
	 */
	public native DocumentManagementResult manageDocument(String sessionToken,
                                                            DocumentSpec docSpec);
	public native DocumentList findDocuments(String sessionToken,
                                               DocumentFindSpec docSpec);
	
	// Universes
	public native UniverseList getUniverseList(String sessionToken,
	                                            ObjectIdentifier categoryId);
	/**
	 * Void, so it reports nothing through its return value; the native side can signal failure
	 * only by throwing.
	 */
	public native void importUniverse(String sessionToken,
                                            UniverseImportSpec importSpec);
	public native Universe getUniverseInfo(String sessionToken,
                                            ObjectIdentifier universeId,
                                            boolean dataSecurityMode);
	/**
	 * Universe identifiers come as a String array here, whereas getUniverseInfo takes a single
	 * ObjectIdentifier.
	 */
	public native UniverseList getUniverseInfoList(String sessionToken,
                                                 String[] universeIds,
                                                 boolean fullInfo);
	/**
	 * dataSecurityMode and fullHierarchy are adjacent booleans, so passing them in the wrong order
	 * compiles without warning.
	 */
	public native int exportUniverse(String sessionToken,
                                      Universe universe,
                                      String targetPath,
                                      boolean dataSecurityMode,
                                      boolean fullHierarchy);
	public native UniverseList getAllUniverses(String sessionToken,
                                                  boolean dataSecurityMode);
	/**
	 * Returns a LightUniverseList instead of a UniverseList and otherwise takes the same flag as
	 * getAllUniverses.
	 */
	public native LightUniverseList getAllLightUniverses(String sessionToken,
	                                                     boolean dataSecurityMode);
	
	// Connections
	public native Connection getConnection(String sessionToken,
                                                 String cuid,
                                                 boolean fullInfo);
	/**
	 * connectionTypes is an int array, so several types can be requested in one call;
	 * getAllConnectionsOfType takes a single int.
	 */
	public native ConnectionList getConnectionList(String sessionToken,
                                                         int[] connectionTypes,
                                                         boolean fullInfo);
	public native ConnectionList getAllConnectionsOfType(String sessionToken,
                                                               int connectionType,
                                                               boolean fullInfo);
	
	// UDT
	public native DSLFile getDSLFile(String sessionToken,
                                          String fileName,
                                          boolean fullURI);
	public native DSLUniverse getDSLUniverse(String sessionToken,
                                                   ObjectIdentifier universeId,
                                                   boolean onlyInfo);
	public native DSLLightUniverse getDSLLightUniverse(String sessionToken,
	                                                   ObjectIdentifier universeId,
	                                                   boolean onlyInfo);
	public native DSLFileList getDSLFileList(String sessionToken,
                                                   ObjectIdentifier universeId,
                                                   int securityType,
                                                   boolean fullURI);
	/**
	 * Looks a DSL universe up by path string; getDSLUniverse takes an ObjectIdentifier and an
	 * onlyInfo flag instead.
	 */
	public native DSLUniverse getDSLUniverseByPath(String sessionToken,
                                                         String universePath,
                                                         boolean fullInfo);
	public native DSLFileList getDataSecurityProfileForSessionUser(String sessionToken,
                                                                          String universePath,
                                                                          boolean fullURI);
	/**
	 * The data and business security profile methods share one parameter list and return type, so
	 * calling the wrong one compiles silently.
	 */
	public native DSLFileList getBusinessSecurityProfileForSessionUser(String sessionToken,
                                                                             String universePath,
                                                                             boolean fullURI);
	public native DSOFile getDataSecurityOptions(String sessionToken,
                                                       String optionsPath,
                                                       boolean fullURI);
	/**
	 * Options files come back as distinct types: DSOFile for data security and BSOFile for
	 * business security.
	 */
	public native BSOFile getBusinessSecurityOptions(String sessionToken,
	                                                 String optionsPath,
	                                                 boolean fullURI);
	public native DSLFileList getDataSecurityProfiles(String sessionToken,
	                                                  String universePath,
	                                                  boolean fullInfo);
	public native DSLFileList getBusinessSecurityProfiles(String sessionToken,
	                                                      String universePath,
	                                                      boolean fullInfo);
	public native DSLFileList getAllDSLUniverses(String sessionToken,
                                                 boolean fullURI);
	public native DSLLightUniverseList getAllDSLLightUniverses(String sessionToken,
	                                                           boolean fullURI);
	public native DSLUniverse importDSLUniverse(String sessionToken,
                                                      DSLFileImportSpec importSpec);
	public native DSLPrincipalList getPrincipalsByFile(String sessionToken,
	                                                   String fileName,
	                                                   boolean fullURI);
	/**
	 * principalId is a plain int here and in the two connection methods below, while checkRight
	 * takes it as an Object.
	 */
	public native DSLPrincipalList getAncestorGroups(String sessionToken,
	                                                 int principalId,
	                                                 boolean fullInfo);
	public native ConnectionList getDSLUniverseConnections(String sessionToken,
	                                                       String universePath,
	                                                       int principalId,
	                                                       boolean fullInfo);
	/**
	 * Same parameter list as getDSLUniverseConnections, so the compiler cannot tell a mix-up
	 * between the two apart.
	 */
	public native ConnectionList getDataSecurityProfileConnections(String sessionToken,
	                                                               String universePath,
	                                                               int principalId,
	                                                               boolean fullInfo);
	
	// Parametric Queries
	public native PQuery getPQuery(String sessionToken,
                                         String queryId,
                                         boolean fullInfo);
	public native PQueryList getAllPQueries(String sessionToken,
                                              boolean fullInfo);
	
	// Tree
	public native ItemTree getTree(String sessionToken,
			                             int objectId, int treeLevel,
			                             int objectType, boolean checkRights);
	
	/**
	 * Takes a cuid string and an objectType code and returns an int, the same type that getTree
	 * accepts as objectId.
	 */
	public native int getIdFromCuid(String sessionToken, String cuid, int objectType);
	
	// BLOB
	public native int uploadBlob(String sessionToken,
	                              BlobInfo blobInfo,
	                              String path,
	                              boolean overwrite);
	
	// Data Provider
	public native DataProviderFile getDataProviderFile(String sessionToken,
                                                             ObjectIdentifier fileId,
                                                             String path,
                                                             boolean absoluteName,
                                                             boolean fullInfo);
	/**
	 * flags is passed as a raw int, so any combination of bits reaches the native side unchecked.
	 */
	public native DataProviderFileList getDataProviderFileList(String sessionToken,
                                                                     ObjectIdentifier fileId,
                                                                     int flags,
                                                                     boolean fullInfo);
	/**
	 * Reuses DocumentFindSpec, the same spec type findDocuments takes, but returns a
	 * DataProviderFileList.
	 */
	public native DataProviderFileList findDPFiles(String sessionToken,
	                                                 DocumentFindSpec findSpec);
	
	// BI Variant
	public native BIVariant getBIVariant (String sessionToken,
	                                            ObjectIdentifier variantId,
	                                            boolean fullInfo);
	/**
	 * Takes exactly the same parameters as getBIVariant and differs only in returning a list type.
	 */
	public native BIVariantList getBIVariantList (String sessionToken,
	                                                    ObjectIdentifier variantId,
	                                                    boolean fullInfo);
	public native BIVariantManagementResult manageBIVariant (String sessionToken,
		                                                           BIVariantSpec variantSpec);
	
	// Item
	public native byte[] getBlob(String sessionToken,
            						   ObjectIdentifier blobId,
                                       int offset, int size);
	
	/**
	 * Can carry a BlobRequest along with the property names; blob bytes are also fetched
	 * separately through getBlob, whose offset and size are ints, so one call addresses at most
	 * Integer.MAX_VALUE bytes, which is also the largest byte[] the JVM allows.
	 */
	public native Item getItem(String sessionToken,
                           ObjectIdentifier itemId,
                           int flags,
                           String[] properties,
                           BlobRequest blobContext,
                           boolean restrictedInfo);
	  
	/**
	 * maxResult and properties are forwarded as given, with the restriction flag last.
	 */
	public native ItemList getItemList(String sessionToken,
			                   int maxResult,
			                   Criteria criteria,
			                   String[] properties,
			                   boolean restricted);
	
	/**
	 * Returns an ItemsTree, a different type from the ItemTree that getTree returns.
	 */
	public native ItemsTree getItemTree(String sessionToken,
                            int level,
                            Criteria criteria,
                            String[] properties,
                            boolean restricted);
	  
	public native ItemManagementResult manageItem(String sessionToken,
                                        ItemSpec itemSpec);
	
	// Comments
	
	public native CommentResponse addComment(String sessionToken,
                                    Comment comment);
	
	/**
	 * Every comment operation returns a CommentResponse, so callers must read success or failure
	 * from that object rather than from the return type.
	 */
	public native CommentResponse getComments(String sessionToken,
                                   Comment commentContext,
                                   CommentCriteria criteria);
	
	public native CommentResponse updateComment(String sessionToken,
                                     Comment commentInfo);
	
	public native CommentResponse deleteComment(String sessionToken,
                                     Comment commentContext);
	
	/**
	 * The CUID list is passed as one String rather than an array, so the native side sets how
	 * entries are separated; the result is a long.
	 */
	public native long getLastActivityTimestamp(String sessionToken,
                                String objectCUIDList);
	
	/**
	 * Returns a boolean, so callers can check availability before using the other comment methods.
	 */
	public native boolean isCommentServiceAvailable(String sessionToken);
	
	/**
	 * The comment id list is again a single String; scope is an int array passed through
	 * unchanged.
	 */
	public native CommentResponse hideComments(String sessionToken,
                                    String commentIdList,
                                    int[] scope);
	
	/**
	 * Both the comment ids and the target objects arrive as single Strings, following the same
	 * convention as hideComments.
	 */
	public native CommentResponse duplicateComments(String sessionToken,
                                         String commentIdList,
                                         String targetObjectList);
	
	}
