#!/bin/bash
# Stand-in for the native repo_proxy_jni library and the BO repository behind it: builds it.
set -e
cd "$(dirname "$0")/../.."
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/stubs
javac -nowarn -cp target/classes -d target/stubs stubs/repo_proxy_jni/*.java
java -cp target/classes:target/stubs Bridge > target/stubs/repo_proxy_jni.c
gcc -shared -fPIC -I stubs/repo_proxy_jni -I "$jdk/include" -I "$jdk/include/linux" -o target/stubs/librepo_proxy_jni.so target/stubs/repo_proxy_jni.c
