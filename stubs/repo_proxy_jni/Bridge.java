// Stand-in for the native repo_proxy_jni library and the BO repository behind it: prints the C source
// of the library, one JNI function for each native method of RepoProxyForJNI, handing the call to
// StandInRepository.call through the helpers of repo_proxy_jni.h.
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
			Class<?>[] types = m.getParameterTypes();
			String params = "", values = "";
			for (int i = 0; i < types.length; i++)
			{
				params += ", " + cType(types[i]) + " a" + i;
				values += (types[i] == int.class ? "boxI(e, a" + i + ")" : types[i] == boolean.class ? "boxZ(e, a" + i + ")" : "a" + i) + ", ";
			}
			Class<?> r = m.getReturnType();
			String call = "call(e, \"" + m.getName() + "\", " + types.length + ", v)";
			call = r == void.class ? call : r == boolean.class ? "return unboxZ(e, " + call + ")"
				: r.isPrimitive() ? "return unboxJ(e, " + call + ")" : "return " + call;
			if (Modifier.isNative(m.getModifiers()))
			{
				System.out.println("\nJNIEXPORT " + cType(r) + " JNICALL Java_" + proxy.getName().replace('.', '_') + "_" + m.getName()
					+ "(JNIEnv *e, jobject self" + params + ")\n{\n\tjobject v[] = {" + values + "NULL};\n\t" + call + ";\n}");
			}
		}
	}

	private static String cType(Class<?> type)
	{
		return type == void.class ? "void" : type.isPrimitive() ? "j" + type.getName() : "jobject";
	}
}
