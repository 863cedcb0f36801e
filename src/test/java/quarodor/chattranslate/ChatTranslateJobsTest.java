/*
 * Runs the packaged plug-in jar inside StandInServer against the local TranslationService and
 * checks what the server prints for the player and console lines it is fed. Each test calls start,
 * which puts any credentials into the plug-in's config.yml, sends System.out to a buffer and
 * builds a fresh server in its own temporary folder. Each test then feeds lines through type,
 * which clears the buffer first so that only the output of that call is compared. stop disables
 * the plug-in and then gives System.out back. The translation service is started once for the
 * whole class, because it binds fixed loopback ports.
 */
package quarodor.chattranslate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;
import standin.TranslationService;

class ChatTranslateJobsTest {
	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final PrintStream standardOut = System.out;
	private StandInServer server;

	@BeforeAll
	static void startTranslationService() throws Exception {
		// Binds loopback ports 443 and 80, so it runs once for the class rather than before every
		// test.
		TranslationService.main(new String[0]);
	}

	private void start(boolean credentials) throws Exception {
		// Credentials have to be on disk before the server enables the plug-in; credentials
		// written later are only read after /translate reload, as the failed-translation test
		// shows.
		if (credentials) {
			writeCredentials();
		}
		// UTF-8 is used here and in type, so the Japanese messages decode to the same characters
		// that the assertions expect.
		System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
		// The jar is read from target, so the plug-in must be packaged before these tests can run.
		server = new StandInServer(new File("target/QuarodorChatTranslate.jar"), folder);
	}

	private Path config() {
		return folder.toPath().resolve("plugins/QuarodorChatTranslate/config.yml");
	}

	private void writeCredentials() throws IOException {
		Files.createDirectories(config().getParent());
		Files.writeString(config(), "CLIENT_ID: tester\nCLIENT_SECRET: secret\n");
	}

	/** What the server prints for the lines typed. */
	private List<String> type(String... lines) {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		// Splitting on line ends turns each println into one list element, with no trailing empty
		// entry.
		return output.toString(StandardCharsets.UTF_8).lines().toList();
	}

	@AfterEach
	void stop() {
		// The plug-in is disabled before System.out is restored, so anything printed while
		// disabling still goes to the buffer.
		server.stop();
		System.setOut(standardOut);
	}

	@Test
	void enableWritesDefaultConfigAndRegistersCommands() throws Exception {
		start(false);
		// With no config.yml present, enabling copies the plug-in's default file, which has both
		// values empty.
		assertEquals("CLIENT_ID: ''\nCLIENT_SECRET: ''\n", Files.readString(config()));
		assertEquals(List.of("§7パラメタが足りない", "§7Not enough arguments!"), type("/translate"));
	}

	@Test
	void translateOnTranslatesLaterChat() throws Exception {
		start(true);
		assertEquals(List.of("[to p1] §7フランス語に自動翻訳", "[to p1] §7Automatically translated into French."),
				type("p1: /translate 1 fr"));
		assertEquals(List.of("<p1>hello§7(bonjour)"), type("p1: hello"));
	}

	@Test
	void translateCommandErrorPaths() throws Exception {
		start(true);
		assertEquals(List.of("[to p1] §7パラメタが足りない", "[to p1] §7Not enough arguments!"), type("p1: /translate"));
		assertEquals(List.of("[to p1] §7パラメタが足りない", "[to p1] §7Not enough arguments!",
				"[to p1] §7/translate on <jp/eng/fr/ge>"), type("p1: /translate on"));
		type("p1: /translate on jp");
		assertEquals(List.of("[to p1] §7引数が不正!", "[to p1] §7Invalid argument!", "[to p1] §7/translate on <jp/eng/fr/ge>",
				"<p1> hello"), type("p1: /translate on xx", "p1: hello"));
		// The console is not a player, so each of these subcommands is refused with one line.
		assertEquals(List.of("Playerから実行して下さい", "Playerから実行して下さい"), type("/translate on jp", "/translate off"));
	}

	@Test
	void translateOffStopsTranslation() throws Exception {
		start(true);
		type("p1: /translate on jp");
		assertEquals(List.of("[to p1] offにしました.", "[to p1] Done off", "<p1> hello"), type("p1: /translate 0", "p1: hello"));
	}

	@Test
	void reloadIsForOperatorsAndOtherSubcommandsShowUsage() throws Exception {
		start(true);
		assertEquals(List.of("[to p2] mincrachattranslate.adminの権限を持っていません。", "[to p2] You no have permission."),
				type("p2: /translate reload"));
		assertEquals(List.of("[to p2] /translate <on|off> [jp|eng|fr|ge] or /translate reload"), type("p2: /translate foo"));
	}

	@Test
	void failedTranslationSendsPlainChatUntilReloadReadsEditedConfig() throws Exception {
		start(false);
		// The line "op admin" makes admin an operator, so admin's /translate reload later passes
		// the permission check that p2 fails.
		type("op admin", "p1: /translate on jp");
		assertEquals(List.of("[INFO] §e翻訳に失敗しました(Failed to translate.)", "[to p1] §e翻訳に失敗しました。(Failed to translate.)",
				"<p1> hello world"), type("p1: hello world"));
		writeCredentials();
		// After the reload a token can be fetched, and hello world becomes こんにちは 世界 word by word
		// from TranslationService's WORDS table.
		assertEquals(List.of("<p1>hello world§7(こんにちは 世界)"), type("admin: /translate reload", "p1: hello world"));
	}

	@Test
	void oneShotCommandsSayMessageWithTranslation() throws Exception {
		start(true);
		assertEquals(List.of("<p1> world§7(世界)", "<p1> bonjour monde§7(hello world)", "<p1> thanks§7(danke)",
				"<p1> hello§7(bonjour)"), type("p1: /jp world", "p1: /eng bonjour monde", "p1: /ge thanks", "p1: /fr hello"));
	}

	@Test
	void oneShotCommandErrorPaths() throws Exception {
		start(false);
		assertEquals(List.of("[to p1] パラメタが足りない", "[to p1] /jp <message>"), type("p1: /jp"));
		assertEquals(List.of("プレイヤーから実行して下さい", "/jp <message>"), type("/jp hello"));
		assertEquals(List.of("[INFO] §e翻訳に失敗しました", "[to p1] §e翻訳に失敗しました"), type("p1: /jp hello"));
	}
}
