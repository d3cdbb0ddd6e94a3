// Runs inside Maven (gmavenplus-plugin, phase initialize) after build/aars.groovy.
// The build compiles only the app's files brought in so far. They are named in build/include/*.txt
// (one list per part), relative to src/main/java, one per line:
//   app/matrix/          a folder, with its subfolders
//   app/api/*            the files of a folder, without its subfolders
//   app/ui/AppTheme.kt   one file
//   !app/api/Old.kt      leave out (a file or a folder), after all the lines above are read
// '#' starts a comment. The files are linked into target/included-src, which replaces
// src/main/java as the compile source root; stubs/java (the stand-ins) is always compiled.
import java.nio.file.Files
import java.nio.file.Path

def base = project.basedir
def src = new File(base, 'src/main/java').toPath()
def farm = new File(project.build.directory, 'included-src').toPath()
def wanted = new TreeSet<String>()
def dropped = []
def isSource = { Path p -> def n = p.fileName.toString(); n.endsWith('.kt') || n.endsWith('.java') }
def expand = { String entry ->
    def out = []
    if (entry.endsWith('/*')) {
        def dir = src.resolve(entry[0..-3])
        if (Files.isDirectory(dir)) Files.list(dir).withCloseable { s -> s.filter { Files.isRegularFile(it) && isSource(it) }.forEach { out << src.relativize(it).toString() } }
        else log.warn("build/include: no folder ${entry}")
    } else {
        def p = src.resolve(entry.replaceAll('/+$', ''))
        if (Files.isDirectory(p)) Files.walk(p).withCloseable { s -> s.filter { Files.isRegularFile(it) && isSource(it) }.forEach { out << src.relativize(it).toString() } }
        else if (Files.isRegularFile(p)) out << src.relativize(p).toString()
        else log.warn("build/include: no file or folder ${entry}")
    }
    out
}
new File(base, 'build/include').listFiles()?.findAll { it.name.endsWith('.txt') }?.sort()?.each { f ->
    f.eachLine { line ->
        line = line.replaceAll(/#.*/, '').trim()
        if (!line) return
        if (line.startsWith('!')) dropped << line.substring(1).trim() else wanted.addAll(expand(line))
    }
}
dropped.each { wanted.removeAll(expand(it)) }

// bring the link farm in line with the lists, touching only what changed (keeps incremental builds)
Files.createDirectories(farm)
def present = new HashSet<String>()
Files.walk(farm).withCloseable { s -> s.filter { Files.isSymbolicLink(it) || Files.isRegularFile(it) }.forEach { present << farm.relativize(it).toString() } }
present.findAll { !wanted.contains(it) }.each { Files.delete(farm.resolve(it)) }
wanted.findAll { !present.contains(it) }.each { rel ->
    def link = farm.resolve(rel)
    Files.createDirectories(link.parent)
    Files.createSymbolicLink(link, src.resolve(rel).toAbsolutePath())
}

def roots = project.compileSourceRoots
roots.remove(project.build.sourceDirectory)
roots.remove(src.toString())
project.addCompileSourceRoot(farm.toString())
def stubs = new File(base, 'stubs/java')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
log.info("App files in the build: ${wanted.size()} (of src/main/java), from build/include/*.txt")
