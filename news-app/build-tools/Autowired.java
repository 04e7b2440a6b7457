import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * The step of ARouter's build that writes each class's "$$ARouter$$Autowired" injector, which
 * ARouter.inject(this) looks up: arouter-compiler's AutowiredProcessor, run by javac over the
 * compiled classes that carry @Autowired fields (the Kotlin ones can only be read compiled), then
 * the injectors compiled beside them.
 * usage: java Autowired.java CLASSES GENERATED CLASSPATH PROCESSORPATH
 */
public class Autowired {
    static final String MARKER = "Lcom/alibaba/android/arouter/facade/annotation/Autowired;";

    public static void main(String[] args) throws Exception {
        Path classes = Paths.get(args[0]);
        Path generated = Paths.get(args[1]);
        String classPath = classes + File.pathSeparator + args[2];
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
                name = name.substring(0, name.length() - ".class".length());
                if (!name.contains("$") && !name.startsWith("com.alibaba.android.arouter.")
                        && new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(MARKER)) {
                    names.add(name);
                }
            }
        }
        Files.createDirectories(generated);
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        List<String> process = new ArrayList<>(List.of("-proc:only", "-implicit:none", "-nowarn",
                "-processor", "com.alibaba.android.arouter.compiler.processor.AutowiredProcessor",
                "-processorpath", args[3], "-AAROUTER_MODULE_NAME=app", "-s", generated.toString(),
                "-cp", classPath));
        process.addAll(names);
        if (javac.run(null, null, null, process.toArray(new String[0])) != 0) System.exit(1);
        List<String> compile = new ArrayList<>(List.of("-proc:none", "-nowarn", "--release", "17",
                "-cp", classPath, "-d", classes.toString()));
        try (Stream<Path> files = Files.walk(generated)) {
            files.filter(p -> p.toString().endsWith(".java")).forEach(p -> compile.add(p.toString()));
        }
        if (javac.run(null, null, null, compile.toArray(new String[0])) != 0) System.exit(1);
    }
}
