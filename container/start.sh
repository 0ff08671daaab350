#!/usr/bin/env bash
# Builds the stubs, the bundle and the container, then runs the container in the foreground with
# container/home as predix.home.dir. JAVA_OPTS adds JVM options, such as debug logging.
set -e
cd "$(dirname "$0")/.."
mvn -B -q -f stubs/pom.xml install
mvn -B -q install -DskipTests
mvn -B -q -f container/pom.xml package
home="$PWD/container/home"
exec java $JAVA_OPTS -Dpredix.home.dir="$home" -Dfelix.config.properties="file:$PWD/container/config.properties" \
    -cp "container/target/lib/*" org.apache.felix.main.Main
