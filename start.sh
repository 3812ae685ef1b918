#!/usr/bin/env bash
# Builds the program and starts it against the stand-ins in stubs/: the H2 server that replaces
# the Oracle server (started here unless something already listens on its port), the Oracle
# driver stand-in on the class path, and stubs/ on the PATH for rundll32. See README.md.
set -e
cd "$(dirname "$0")"
port=${DB_PORT:-1521}
mvn -q -B compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
mkdir -p target/stubs
javac -d target/stubs stubs/java/oracle/jdbc/driver/OracleDriver.java
cp="target/classes:target/stubs:$(cat target/classpath.txt)"
if ! (exec 3<>/dev/tcp/localhost/$port) 2>/dev/null; then
  mkdir -p stubs/h2data
  nohup java -cp "$cp" org.h2.tools.Server -tcp -tcpPort "$port" -baseDir "$PWD/stubs/h2data" -ifNotExists >target/h2-server.log 2>&1 &
  for i in $(seq 50); do (exec 3<>/dev/tcp/localhost/$port) 2>/dev/null && break; sleep 0.2; done
fi
PATH="$PWD/stubs:$PATH" exec java -cp "$cp" SymeRio.Main
