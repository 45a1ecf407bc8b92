// Maven puts no .aar on a class path: unzip each AAR dependency into
// <build>/aar/<group>/<artifact>-<version>/ and point the artifact at its classes.jar.
// The folders of the compile-scope AARs are listed in <build>/aar-dirs.txt for tools/resources.py.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def handler = new DefaultArtifactHandler("jar")
handler.addedToClasspath = true
handler.language = "java"
handler.extension = "jar"

def root = new File(project.build.directory, "aar")
def listed = []
project.artifacts.each { a ->
    if (a.type != "aar") return
    def dir = new File(root, "${a.groupId}/${a.artifactId}-${a.version}")
    def done = new File(dir, ".unzipped")
    if (!done.exists()) {
        dir.mkdirs()
        def zip = new ZipFile(a.file)
        zip.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { it << zip.getInputStream(e) }
        }
        zip.close()
        done.text = ""
    }
    def classes = new File(dir, "classes.jar")
    if (!classes.exists()) {
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = handler
    if (a.scope != "test") listed << "${a.groupId}:${a.artifactId}:${a.version}\t${dir.absolutePath}"
}
new File(project.build.directory).mkdirs()
new File(project.build.directory, "aar-dirs.txt").text = listed.join("\n") + "\n"
