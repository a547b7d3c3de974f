// Stand-in for the native repo_proxy_jni library and the BO repository behind it: prints its C source.
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Bridge
{
	public static void main(String[] args) throws Exception
	{
		Class<?> proxy = Class.forName("com.torvevia.repoproxy.jni.RepoProxyForJNI", false, Bridge.class.getClassLoader());
		System.out.println("#include \"repo_proxy_jni.h\"");
		for (Method m : proxy.getDeclaredMethods())
		{
			String params = "", kinds = "", values = "";
			for (Class<?> type : m.getParameterTypes())
			{
				params += ", " + cType(type) + " a" + kinds.length();
				values += ", a" + kinds.length();
				kinds += type == int.class ? "I" : type == boolean.class ? "Z" : "L";
			}
			Class<?> r = m.getReturnType();
			String call = "call(e, \"" + m.getName() + "\", \"" + kinds + "\"" + values + ")";
			call = r == boolean.class ? "unboxZ(e, " + call + ")" : r == int.class || r == long.class ? "unboxJ(e, " + call + ")" : call;
			if (Modifier.isNative(m.getModifiers()))
			{
				System.out.println("\nJNIEXPORT " + cType(r) + " JNICALL Java_" + proxy.getName().replace('.', '_') + "_" + m.getName()
					+ "(JNIEnv *e, jobject self" + params + ")\n{\n\t" + (r == void.class ? "" : "return ") + call + ";\n}");
			}
		}
	}

	private static String cType(Class<?> type)
	{
		return type == void.class ? "void" : type.isPrimitive() ? "j" + type.getName() : "jobject";
	}
}
